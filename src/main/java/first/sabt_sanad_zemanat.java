/*
 * Lists zemanat rows that match one of six modes in a read-only grid. The user ticks rows with
 * Insert and unticks them with Delete, and a label keeps the sum of the ticked mablagh values. Esc
 * or closing the window posts the ticked rows as one accounting voucher in asnad. The mode, fixed
 * at construction, chooses both the row filter in jbInit and which sabt_sanad_* method exit_proc
 * runs. That method appends balanced articles and writes status and voucher columns onto the
 * ticked rows, which exit_proc then saves along with the cleared ticks.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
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
import java.math.BigDecimal;
import java.text.NumberFormat;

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

public class sabt_sanad_zemanat extends JDialog {
  /**
   * Zero-based row index that windowActivated selects; the two search methods set it to the row
   * they land on.
   */
  int rec_no=0;
  /**
   * Mode from 1 to 6 given to the constructor; it picks the SQL filter in jbInit, the posting
   * method in exit_proc and the extra Insert check for mode 5.
   */
  int noe_sanad=0;
  /**
   * Default-locale formatter used for the total label and the amount cells; with comma grouping,
   * 1234567 is shown as 1,234,567.
   */
  NumberFormat nf=NumberFormat.getInstance();

  BorderLayout borderLayout1 = new BorderLayout();
  JDialog last_frm=this;
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  JdbTable jdbTable1 = new JdbTable();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  String ins_code="",ins_name="";
  /**
   * line_per_page is how many rows PageUp and PageDown step; rowno and colno are written by the
   * cell renderers each time they paint a selected cell.
   */
  int rowno=0,colno=0,line_per_page=14;
  /**
   * Shows the running total of ticked rows; its text is set only by the Insert and Delete
   * handlers.
   */
  JLabel tot_mab=new JLabel("");
  /**
   * Sum of mablagh over the rows ticked in this session. It is changed only by Insert and Delete
   * and is never recomputed from the data, so it starts at zero even if a row arrives already
   * ticked.
   */
  BigDecimal tot_mablagh=new BigDecimal(0);
  /**
   * Columns for model positions 0 to 6 of the query, the only ones shown; they are built again
   * whenever the header is clicked.
   */
  TableColumn col_tagir,col_tasv,col_mablagh,col_sarresid,col_zem_no,col_zem_name,col_radif;
  /**
   * abi is the background of unselected cells and abi_brith the background of the selected row;
   * the cell that has focus is drawn orange instead.
   */
  Color abi=new Color(0,0,160);  Color abi_brith=new Color(205,205,255);
  /**
   * hori and vert hold the screen width and 70 percent of its height, and jPanel2's layout is
   * sized from them.
   */
  int sn_no=0;    int hori=0;    int vert=0;
  String tik_code="";
  /**
   * Shared by all posting methods; each cod_to_name call must come before the reads of
   * pub_var.kol_nam, moin_nam and taf_nam that fill the article's account names.
   */
  code_pars cp=new code_pars();

  /**
   * kodom has to be stored before jbInit runs, because jbInit builds its filter from noe_sanad.
   * Any exception thrown while building is shown in a message box, and the dialog is still
   * returned.
   */
  public sabt_sanad_zemanat(Frame frame,String title, boolean modal,int kodom) {
    super(frame, title, modal);
    this.noe_sanad=kodom;
    try    {
      jbInit();      pack();
    }
    catch(Exception ex)    {      JOptionPane.showMessageDialog(null,ex.getMessage());    }
  }
  private synchronized void jbInit() throws Exception {
    setCursor(pub_var.hand_cursor);
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());    
    jPanel2.setBackground(Color.LIGHT_GRAY);

    // The vaziat_cod=0 filter is kept for every mode outside 1 to 6, including 0.
    String cond="vaziat_cod=0";
    switch (noe_sanad){
      case 1: cond="vaziat_cod=1";    break;
      // Modes 2 to 6 take rows with vaziat_cod=2 whose own voucher column is still 0 or null. Once
      // a posting method stores a voucher number there, the row drops out of that mode; mode 3,
      // for example, tests sanad_haz.
      case 2: cond="vaziat_cod=2 and (sanad_tam=0 or sanad_tam is null)";    break;
      case 3: cond="vaziat_cod=2 and (sanad_haz=0 or sanad_haz is null)";    break;
      case 4: cond="vaziat_cod=2 and (sanad_jar=0 or sanad_jar is null)";    break;
      // Modes 5 and 6 both test sanad_tas, and both sabt_sanad_tasvie and sabt_sanad_ebtal write
      // to it.
      case 5: cond="vaziat_cod=2 and (sanad_tas=0 or sanad_tas is null)";    break;
      case 6: cond="vaziat_cod=2 and (sanad_tas=0 or sanad_tas is null)";    break;
      default:            break;
    }
    // Column order matters: positions 0 to 6 feed the seven visible TableColumns, and 7 to 27 are
    // the 21 hidden ones listed in setHiddenColumns. The posting methods read the hidden ones by
    // name.
    pub_var.query(queryDataSet1,"select " +
                                "tagir           ,"  +
                                "mab_tasv        ,"  +                    
                                "mablagh         ,"  +
                                "sarresid        ,"  +
                                "zem_no          ,"  +
                                "zem_name        ,"  +
                                "radif           ,"  +
                                "vaziat          ,"  +
                                "sanad_pish ,"           +
                                "sanad_haz ,"           +
                                "sanad_tas ,"           +
                                "sanad_tam ,"           +
                                "sanad_jar,"     +
                                "tarykh1,"            +
                                "mab1 ,"          +
                                "safte ,"          +
                                "mab_jarime ,"     +
                                "tambr,"         +
                                "karmozd ,"       +
                                "mab_pish ,"     +
                                "tarkhis_name ,"    +
                                "bank_name,"        +
                                "kala_name       ,"  +
                                "vaziat_cod      ,"  +
                                "tarkhis_code    ,"  +
                                "zem_code        ,"  +
                                "bank_code       ,"  +
                                "kala_code "         +
                                 "from zemanat "  +
                                 " where "+cond+"  order by radif ");
    // The dataset must be open before setRowId and setDataSet run, since getColumn(0) reads the
    // query's column list.
    queryDataSet1.open();
    // Marks tagir, the first selected column, and radif as row-identifier columns that saveChanges
    // uses when it writes the edited zemanat rows back.
    queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);
    queryDataSet1.setRowId("radif",true);
    jdbTable1.setDataSet(queryDataSet1);
    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbTable1.setRowHeight(30);    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.white);    jdbTable1.setBackground(abi);
    // No cell can be edited in place; tagir and the total change only through the Insert and
    // Delete handlers below.
    jdbTable1.setEditable(false);
    // A TableColumn's constructor argument is its model index, so col_tagir shows query column 0
    // and col_radif shows column 6.
    col_tagir = new TableColumn(0);    col_tagir.setHeaderValue(pub_var.tick);    col_tagir.setPreferredWidth(25);
    col_tasv = new TableColumn(1);    col_tasv.setHeaderValue("مبلغ تسویه");    col_tasv.setPreferredWidth(220);
    col_mablagh = new TableColumn(2);    col_mablagh.setHeaderValue("مبلغ ضمانت");    col_mablagh.setPreferredWidth(220);
    col_sarresid = new TableColumn(3);    col_sarresid.setHeaderValue("سررسید");   col_sarresid.setPreferredWidth(120);
    col_zem_no = new TableColumn(4);    col_zem_no.setHeaderValue("شماره ضمانت");    col_zem_no.setPreferredWidth(150);
    col_zem_name=new TableColumn(5);    col_zem_name.setHeaderValue("نام ضمانت");    col_zem_name.setPreferredWidth(275);
    col_radif = new TableColumn(6);      col_radif.setHeaderValue("ردیف");      col_radif.setPreferredWidth(70);
    // Swaps the grid's default columns for the seven configured ones; the header mouse listener
    // reapplies the same descriptor.
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6},new TableColumn[]{col_tagir,col_tasv,col_mablagh,col_sarresid,col_zem_no,col_zem_name,col_radif}));
    jdbTable1.setHiddenColumns(new int[]{7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27});
    // Each renderer keeps one JLabel and reuses it for every cell in its column, so nothing is
    // created while painting.
    JLabel tik_lable=new JLabel(" ");    col_tagir.setCellRenderer(new tikRender(tik_lable));
    JLabel mab_tas=new JLabel(" ");    col_tasv.setCellRenderer(new MablaghRender(mab_tas));
    JLabel mab_lable=new JLabel(" ");    col_mablagh.setCellRenderer(new MablaghRender(mab_lable));
    JLabel sarres_lable=new JLabel(" ");    col_sarresid.setCellRenderer(new AdadRender(sarres_lable));
    JLabel sh_lable=new JLabel(" ");    col_zem_no.setCellRenderer(new PersianRender(sh_lable));
    JLabel sader_lable=new JLabel(" "); col_zem_name.setCellRenderer(new PersianRender(sader_lable));
    JLabel radif_lable=new JLabel(" ");    col_radif.setCellRenderer(new AdadRender(radif_lable));

    // Every key handled here is consumed, so the grid's own navigation never runs. Moving the
    // dataset's cursor moves the grid's selection, because the grid is bound to that dataset.
    jdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode() ) {
          // Tab searches by zem_no and Space searches by radif; each search opens a modal input
          // box first.
          case KeyEvent.VK_TAB:    e.consume();    go_check_no();    break;
          case KeyEvent.VK_SPACE:    e.consume();    go_radif_no();    break;
          case KeyEvent.VK_END:    e.consume();
          // The row-count check keeps last() and first() from running on an empty list.
          if(queryDataSet1.getRowCount() >=1) {    queryDataSet1.last();    }    break;
          case KeyEvent.VK_HOME:    e.consume();
          if(queryDataSet1.getRowCount() >=1) {    queryDataSet1.first();   }    break;
          case KeyEvent.VK_DELETE:
          e.consume();
          // Nothing can be unticked in an empty list.
          if(queryDataSet1.rowCount()==0) { break; }
          // The amount is taken off only if the row is ticked now. With ticked rows of 500 and 300
          // the total is 800; Delete on the 300 row gives 500, and a second Delete on the same row
          // leaves 500.
          if (queryDataSet1.getString("tagir").trim().length() != 0) { tot_mablagh=tot_mablagh.add( queryDataSet1.getBigDecimal( "mablagh" ).negate()); }
          // The BigDecimal goes through Double so nf can group its digits.
          tot_mab.setText( nf.format(Double.valueOf(tot_mablagh.toString().trim())) );
          // A single space counts as unticked, because every tick test trims the value and checks
          // for zero length.
          queryDataSet1.setString("tagir"," ");
          // getRow is zero-based, so rowCount-1 is the last row. There the cursor stays put;
          // anywhere else it moves down, so holding the key walks down the list.
          if(queryDataSet1.getRow()==queryDataSet1.getRowCount()-1) {    e.consume();    }
          else {   queryDataSet1.next();   }   tableScrollPane1.repaint();   break;
          case KeyEvent.VK_INSERT:
          e.consume();
          // Only an unticked row in a non-empty list is acted on, so pressing Insert twice on the
          // same row cannot add its mablagh twice.
          if (queryDataSet1.rowCount()!=0 && queryDataSet1.getString("tagir").trim().length() == 0) {
              // In every mode but 5, Insert ticks the row and adds its mablagh to the total
              // without further checks.
              if (noe_sanad!=5){
                  tot_mablagh=tot_mablagh.add( queryDataSet1.getBigDecimal(
                      "mablagh"));
                  tot_mab.setText( nf.format(Double.valueOf(tot_mablagh.toString().trim())) );
                  queryDataSet1.setString( "tagir",pub_var.tick  );
              }
              if (noe_sanad==5){
                  // Mode 5 refuses a row whose mab_tasv is null or whose integer part is 0, and
                  // shows a message instead. A mab_tasv of 0.4 is refused, because intValue
                  // truncates it to 0.
                  if (queryDataSet1.getBigDecimal("mab_tasv") ==null || queryDataSet1.getBigDecimal("mab_tasv").intValue()==0){
                      JOptionPane.showMessageDialog(null,"مبلغ تسویه خالی میباشد");
                  }
                  else{
                      // Even in mode 5 the total grows by mablagh, not by mab_tasv.
                      tot_mablagh=tot_mablagh.add( queryDataSet1.getBigDecimal("mablagh"));
                      tot_mab.setText( nf.format(Double.valueOf(tot_mablagh.toString().trim())) );
                      queryDataSet1.setString( "tagir",pub_var.tick  );
                  }
              }
          }
          // Insert then moves to the next row, the same as Delete, and stays put on the last row.
          if(queryDataSet1.getRow()==queryDataSet1.getRowCount()-1) {e.consume();}
          else {   queryDataSet1.next(); }   tableScrollPane1.repaint();   break;
          // Steps line_per_page rows, 14 by default, by calling next that many times in a row.
          case KeyEvent.VK_PAGE_DOWN:
          e.consume();
          for (int j=1;j<=line_per_page;j++) {      queryDataSet1.next();    }     break;
          case KeyEvent.VK_PAGE_UP:
          e.consume();
          for (int j=1;j<=line_per_page;j++) {    queryDataSet1.prior();    }    break;
          // Esc passes 0, which takes exit_proc's posting path; the hint label on the panel ties
          // Esc to this.
          case KeyEvent.VK_ESCAPE:
          {exit_proc(0);    break;}
          // F2, F10 and Enter are swallowed so the grid does nothing on them.
          case KeyEvent.VK_F2:
          e.consume();    break;
          case KeyEvent.VK_F10:
          e.consume();    break;
          case KeyEvent.VK_ENTER:
          e.consume();    break;
          case KeyEvent.VK_DOWN:
          e.consume();
          // Down stops on the last row and also does nothing when the list is empty.
          if (queryDataSet1.getRow()==queryDataSet1.getRowCount()-1 || queryDataSet1.rowCount()==0){ e.consume();  }
          else{    queryDataSet1.next();  }    break;
          case KeyEvent.VK_UP:
          e.consume();
          // Up stops on row 0, since getRow is zero-based.
          if (queryDataSet1.getRow()==0 || queryDataSet1.rowCount()==0) { e.consume();  }
          else{      queryDataSet1.prior();    }   break;
          default:  break;
        }
      }
    });
    // The grid sits in the scroll pane's viewport, and the viewport's dark blue background shows
    // below the last row.
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
    tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    // Hint labels for the key bindings handled above, laid out across the bottom panel.
    JLabel jbl1=new JLabel("تغییر Sort ستون = کلیک روی ستون  ");
    JLabel jbl2=new JLabel(" Ins = تیک ");
    JLabel jbl3=new JLabel(" Del = حذف تیک ");
    JLabel jbl4=new JLabel(" Tab,Space = جستجو ");
    JLabel jbl5=new JLabel(" Esc = ثبت سند ");

    jbl1.setFont(pub_var.times_bold16);    jbl2.setFont(pub_var.times_bold16);
    jbl3.setFont(pub_var.times_bold16);    jbl4.setFont(pub_var.times_bold16);
    jbl5.setFont(pub_var.times_bold16);    jbl5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    // tot_mab is opaque so its orange background is painted; it is right-aligned to suit the
    // number text.
    tot_mab.setOpaque(true);    tot_mab.setFont(pub_var.adad25);
    tot_mab.setPreferredSize(new Dimension(400,30));    tot_mab.setForeground(Color.BLACK);
    tot_mab.setBackground(Color.orange.darker());    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    // The cast applies to getHeight alone, and the rest is integer arithmetic. On a 1080-pixel
    // screen vert is 1080*70/100 = 756, so the bottom panel is 756/18 = 42 pixels tall.
    hori=(int)pub_var.Scr_Size.getWidth();    vert=(int)pub_var.Scr_Size.getHeight()*70/100;
    jPanel2.setLayout(new XYLayout(hori,vert/18));
    // X positions are fractions of the screen width; at 1920 pixels tot_mab starts at 76 and the
    // Esc label at 1670.
    jPanel2.add(tot_mab, new XYConstraints((int)(hori*0.04), 0, 240, -1));
    jPanel2.add(jbl1, new XYConstraints((int)(hori*0.27), 4, 270, -1));
    jPanel2.add(jbl2, new XYConstraints((int)(hori*0.49), 4, 100, -1));
    jPanel2.add(jbl3, new XYConstraints((int)(hori*0.59), 4, 130, -1));
    jPanel2.add(jbl4, new XYConstraints((int)(hori*0.71), 4, 180, -1));
    jPanel2.add(jbl5, new XYConstraints((int)(hori*0.87), 4, 120, -1));
    getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jdbTable1.setOpaque(true);    tableScrollPane1.setOpaque(true);    jPanel2.setOpaque(true);
    // Closing the window goes through exit_proc(0) as well, so it posts the ticked rows just as
    // Esc does.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {   exit_proc(0);  }
      // Each time the dialog is activated, for example when a modal search box closes, focus goes
      // back to the grid and the rec_no row is selected.
      public void windowActivated(WindowEvent e) {
      jdbTable1.requestFocus(true);
      jdbTable1.changeSelection(rec_no, 0, false, true);
      tableScrollPane1.repaint();      }
    });
    // The shared ToolTipManager serves the whole application, so this turns tooltips off
    // everywhere, not only in this dialog.
    ToolTipManager.sharedInstance().setEnabled(false);
    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
      // Clicking a header also sorts, since column sorting is on. Reapplying the descriptor keeps
      // the seven custom columns and their renderers, and selection then goes back to row 0.
      jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6},new TableColumn[]{col_tagir,col_tasv,col_mablagh,col_sarresid,col_zem_no,col_zem_name,col_radif}));
      jdbTable1.changeSelection(0, 0, false, true);      }
    });
  }

  /**
   * Start is 1-based and tol is the length: substr("abcdefghijkl",1,10) returns "abcdefghij". A
   * string with fewer than beg+tol-1 characters makes substring throw.
   */
  static String substr(String in, int beg, int tol) {       return in.substring(beg - 1, beg + tol -1);  }

  /**
   * kodome -1 closes without posting. Any other value posts the ticked rows first when there are
   * any.
   */
  public void exit_proc(int kodome) {
      // An empty list, or kodome -1, just closes the dataset and disposes the dialog, with no
      // posting and no save.
      if (queryDataSet1.rowCount()==0 || kodome==-1){
          queryDataSet1.close();
          last_frm .getContentPane().removeAll();
          dispose();
          System.gc();
          return;
      }
      boolean tik_darad=false;
      boolean sabt_ok=true;
      boolean sw=true;
      // Stops at the first ticked row. next returning false at the end ends the loop with
      // tik_darad still false.
      queryDataSet1.first();
      while(sw){
          if (queryDataSet1.getString("tagir").trim().length()!=0){
              tik_darad=true;
              break;
          }
          sw=queryDataSet1.next();
      }
      pub_var.answer=false;

      // With no ticked row nothing is posted or saved, not even the status columns, and the dialog
      // simply closes.
      if (tik_darad){
         // Each mode's posting runs under its own catch. A failure shows its message, and the
         // list is then not saved below.
         switch (noe_sanad){
             // Each posting method walks queryDataSet1 to its end and writes both asnad and the
             // ticked zemanat rows.
             case 1: try{               sabt_sanad_jaryan();    }catch(Exception ex){sabt_ok=false;JOptionPane.showMessageDialog(null,ex.getMessage());}    break;
             case 2: try{          sabt_sanad_tamdid();    }catch(Exception ex){sabt_ok=false;JOptionPane.showMessageDialog(null,ex.getMessage());}    break;
             case 3: try{          sabt_sanad_hazine();    }catch(Exception ex){sabt_ok=false;JOptionPane.showMessageDialog(null,ex.getMessage());}    break;
             case 4: try{          sabt_sanad_jarime();    }catch(Exception ex){sabt_ok=false;JOptionPane.showMessageDialog(null,ex.getMessage());}    break;
             case 5: try{          sabt_sanad_tasvie();    }catch(Exception ex){sabt_ok=false;JOptionPane.showMessageDialog(null,ex.getMessage());}    break;
             case 6: try{          sabt_sanad_ebtal(); }catch(Exception ex){sabt_ok=false;JOptionPane.showMessageDialog(null,ex.getMessage());}    break;
             default:   break;
         }
          // After posting, every tick is blanked and, if posting succeeded, the list is saved. This
          // single saveChanges also writes the status and voucher-number columns that the posting
          // method set on each ticked row.
          queryDataSet1.first();
          // tagir is one of the selected zemanat columns, so these blanks are written by
          // saveChanges too. Ticks are cleared even when posting failed; in that case the edits
          // are just not saved.
          while (queryDataSet1.inBounds()){
              queryDataSet1.setString("tagir"," ");
              queryDataSet1.next();
          }
          // On failure the status and voucher edits made before the exception stay only in memory
          // and are dropped when the dialog closes.
          if (sabt_ok){   queryDataSet1.saveChanges();   }
      }
      // Both ways out end here: the content pane is emptied and the dialog disposed.
      last_frm .getContentPane().removeAll();
      dispose();
      System.gc();
  }
  /**
   * Moves the cursor to the first row whose zem_no equals the number typed into a modal get_string
   * box. The typed text is read from pub_var.temp_str after the box returns.
   */
  private void go_check_no(){
    JDialog jd=new get_string(null,"شماره ضمانت",true);
    jd.setSize(300,100);

    // Centers the 300 by 100 box: on a 1920 by 1080 screen it is placed at 810, 490.
    Toolkit tool=Toolkit.getDefaultToolkit();
    int x=(tool.getScreenSize().width-300)/2;
    int y=(tool.getScreenSize().height-100)/2;
    jd.setLocation(x,y);
    jd.setVisible(true);
    tableScrollPane1.repaint();

    // Empty input leaves the cursor and rec_no unchanged.
    if (pub_var.temp_str.length()!=0){
      // Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
      BigDecimal zem_no_value=new BigDecimal(pub_var.temp_str.trim());
      queryDataSet1.first();
      BigDecimal tmp=queryDataSet1.getBigDecimal("zem_no");
      // compareTo ignores scale, so typing 12 matches a stored 12.00. The first row is checked on
      // its own, and the loop below starts from the second.
      if (tmp.compareTo(zem_no_value)!=0){
        boolean yaft=false;
        while (queryDataSet1.next()){
          if (queryDataSet1.getBigDecimal("zem_no").compareTo(zem_no_value)==0 ){
            rec_no=queryDataSet1.getRow();
            yaft=true;
            break;
          }
        }
        // When nothing matches, the cursor is left on the last row, which is selected and stored
        // in rec_no.
        if (!yaft){
          JOptionPane.showMessageDialog(null,"موردی در جستجو یافت نشد");
          queryDataSet1.last();
          rec_no=queryDataSet1.row();
          jdbTable1.changeSelection(rec_no, 0, false, true);
        }
        // rec_no already holds the found row; windowActivated selects it when focus comes back.
        return;
      }else{   rec_no= queryDataSet1.getRow();      }
    }
  }

  /**
   * Same search as go_check_no, but on the integer radif column. Input that is not an integer
   * makes Integer.parseInt throw.
   */
  private void go_radif_no(){
    JDialog jd=new get_string(null,"شماره ردیف",true);
    jd.setSize(300,100);

    Toolkit tool=Toolkit.getDefaultToolkit();
    int x=(tool.getScreenSize().width-300)/2;
    int y=(tool.getScreenSize().height-100)/2;
    jd.setLocation(x,y);
    jd.setVisible(true);
    tableScrollPane1.repaint();

    if (pub_var.temp_str.length()!=0){
      // Leading and trailing spaces are trimmed before parsing, so " 7 " finds radif 7.
      int trad=Integer.parseInt(pub_var.temp_str.trim());
      queryDataSet1.first();
      // Same flow as the zem_no search: the first row is checked, then the loop scans the rest and
      // stops at the first equal radif.
      if (queryDataSet1.getInt("radif")!=trad){
        boolean yaft=false;
        while (queryDataSet1.next()){
          if (queryDataSet1.getInt("radif")==trad ){
            rec_no=queryDataSet1.getRow();
            yaft=true;
            break;
          }
        }
        // As in the zem_no search, a miss shows a message and selects the last row.
        if (!yaft){
          JOptionPane.showMessageDialog(null,"موردی در جستجو یافت نشد");
          queryDataSet1.last();
          rec_no=queryDataSet1.row();
          jdbTable1.changeSelection(rec_no, 0, false, true);
        }
        return;
      }else{   rec_no= queryDataSet1.getRow();      }
    }
  }

  /**
   * Draws text cells right to left and right-aligned, with a leading space. It records the
   * selected row and focused column into the dialog's rowno and colno.
   */
  public class PersianRender implements TableCellRenderer {
    JLabel n_lable;
    public PersianRender(JLabel in_lable){
      n_lable=in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public Component getTableCellRendererComponent(
    JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column) {
      // A null value is drawn as a run of spaces, so the label shows an empty cell.
      if(val != null && val.toString() != null) {   n_lable.setText(" "+val.toString());  }
      else{   n_lable.setText("          ");  }

      // In a selected row the text is black on light blue; the focused cell is black on orange,
      // and any other cell is white on abi.
      if (isSelected){                 n_lable.setForeground(Color.black);        n_lable.setBackground(abi_brith);        rowno=row;
        if (hasFocus){         colno=column;         n_lable.setForeground(Color.black);        n_lable.setBackground(Color.orange);}
      }
      else {            n_lable.setForeground(Color.white);            n_lable.setBackground(abi);}
      return (n_lable);
    }
  }

  /**
   * Draws the tagir column centered, so a ticked row shows pub_var.tick and an unticked one a
   * blank.
   */
  public class tikRender implements TableCellRenderer {
    JLabel n_lable;
    public tikRender(JLabel in_lable){
      n_lable=in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }
    public Component getTableCellRendererComponent(
    JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column) {
      // A null tagir is drawn as one space, which looks the same as an unticked row.
      if(val != null && val.toString() != null) {
        n_lable.setText(val.toString());
        }  else{       n_lable.setText(" ");        }
      if (isSelected){                n_lable.setForeground(Color.black);
        n_lable.setBackground(abi_brith);
        rowno=row;
        if (hasFocus){          colno=column;          n_lable.setForeground(Color.black);
           n_lable.setBackground(Color.orange);}
      }
      else {
        n_lable.setForeground(Color.white);            n_lable.setBackground(abi);
      }
      return (n_lable);
    }
  }

  /**
   * Centered renderer in the farsi21 font; it uses the same selection colors and writes rowno and
   * colno like the others.
   */
  public class english_render implements TableCellRenderer {
    JLabel e_lable;
    public english_render(JLabel en_lable){
      e_lable=en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }
    public Component getTableCellRendererComponent(
    JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column) {
      // A null value is drawn as spaces.
      if(val != null && val.toString() != null) {          e_lable.setText(val.toString());        }
          else{          e_lable.setText("              ");        }
      if (isSelected){
        e_lable.setForeground(Color.black);            e_lable.setBackground(abi_brith);            rowno=row;
        if (hasFocus){           colno=column;           e_lable.setForeground(Color.black);
           e_lable.setBackground(Color.orange);  }
      }
      else {            e_lable.setForeground(Color.white);
                        e_lable.setBackground(abi); }
      return (e_lable);
    }
  }

  /**
   * Draws amount columns right-aligned in the adad25 font, formatted with the dialog's nf and
   * followed by one trailing space.
   */
  public class MablaghRender implements TableCellRenderer {
    JLabel d_lable;
    public MablaghRender(JLabel in_lable){
      d_lable=in_lable;
      d_lable.setOpaque(true);      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column) {
        // The spaces used for null trim to nothing, so the formatting below is skipped and the
        // cell stays blank.
        if(val != null && val.toString() != null) {           d_lable.setText(val.toString());          }
        else{            d_lable.setText("          ");         }
        if (d_lable.getText().toString().trim().length()!=0){
                     // The value is parsed as a Double and grouped by nf: 2500000 becomes
                     // "2,500,000 " with comma grouping. The text must therefore be numeric.
                     d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
        }
        if (isSelected){
              d_lable.setForeground(Color.black);                    d_lable.setBackground(abi_brith);                rowno=row;
              if (hasFocus){          colno=column;                  d_lable.setForeground(Color.black);
                              d_lable.setBackground(Color.orange);}
          }
        else { d_lable.setForeground(Color.white);
               d_lable.setBackground(abi); }
      return (d_lable);
    }
  }

  /**
   * Draws numeric columns (sarresid and radif) centered in the adad23 font, with no formatting.
   */
  public class AdadRender implements TableCellRenderer {
    JLabel a_lable;
    public AdadRender(JLabel in_lable){
      a_lable=in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }
    public Component getTableCellRendererComponent(
    JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column) {
      // A null value is drawn as spaces.
      if(val != null && val.toString() != null) {          a_lable.setText(val.toString());        }
          else{          a_lable.setText("          ");        }
      if (isSelected){
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);
        rowno=row;
        if (hasFocus){
          colno=column;
          a_lable.setForeground(Color.black);
          a_lable.setBackground(Color.orange);}
      }
      else {
        a_lable.setForeground(Color.white);
        a_lable.setBackground(abi);
      }
      return (a_lable);
    }
  }
  /**
   * Posts the ticked rows of mode 1. Each ticked row adds four articles under one voucher number:
   * zem_code is debited and bank_code credited by mab_pish, then tarkhis_code is debited and
   * zem_code credited by mablagh. The row is then moved to status 2.
   */
  void sabt_sanad_jaryan(){

      // New articles are inserted into this dataset and written by the single saveChanges at the
      // end. If anything throws first, none of them are saved.
      QueryDataSet qds_asnad=new QueryDataSet();
      pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=99999 ");
      qds_asnad.open();
      // Marks sanadno as this dataset's row-identifier column for saveChanges.
      qds_asnad.setRowId("sanadno",true);
      // Article number shared by every ticked row, so two ticked rows give articles 1 to 8.
      float ar=1;
      int no_of_tik=0;
      String tsh="";
      // One voucher number, from def_sanad_fact_check_no, is used for every article in this call.
      int snno = new def_sanad_fact_check_no().def_sanadno();
      boolean sw=true;
      // The walk starts at the first row and leaves the cursor past the last one; exit_proc calls
      // first again before it clears the ticks.
      queryDataSet1.first();
      String s="";
      while (sw) {
          // Only ticked rows are posted; a tagir of blanks counts as unticked.
          if (queryDataSet1.getString("tagir").trim().length()!=0 ){      //tikdar
              no_of_tik++;
                 //بدهکار -پیش پرداخت ضمانت نامه
              tsh="پيش پرداخت ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              // Each description passes through pub_var.fit_to_100 before it is stored in sharh.
              tsh=pub_var.fit_to_100(tsh);
              // Going to last before insertRow(false) puts the new article after the current last
              // row, so articles keep their order.
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mab_pish"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("zem_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("zem_name"));
              // Looks up the account's names, which the next three lines read from pub_var.
              cp.cod_to_name(queryDataSet1.getString("zem_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              // The article date is the first 10 characters of pub_var.date_roz, taken through the
              // 1-based substr.
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بستانکار - پیش پرداخت ضمانت نامه
              tsh="پيش پرداخت ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              // The credit equals the debit above, both mab_pish, so each pair of articles
              // balances.
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mab_pish"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("bank_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("bank_name"));
              cp.cod_to_name(queryDataSet1.getString("bank_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بدهکار - کالا
              tsh="ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim() + " "+"جهت"+" "+queryDataSet1.getString("kala_name").trim()+" " +"سررسيد"+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              // The second pair moves mablagh, the guarantee's full amount, from tarkhis_code to
              // zem_code.
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("tarkhis_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("tarkhis_name"));
              cp.cod_to_name(queryDataSet1.getString("tarkhis_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بستانکار - کالا
              tsh=queryDataSet1.getString("kala_name").trim()+" "+"به" +" "+ queryDataSet1.getString("tarkhis_name").trim();
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("zem_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("zem_name"));
              cp.cod_to_name(queryDataSet1.getString("zem_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
              // vaziat_cod 2 takes the row out of mode 1's filter and into the set that modes 2 to
              // 6 read from.
              queryDataSet1.setInt("vaziat_cod", 2);
              queryDataSet1.setString("vaziat", "درجريان پرداخت");
              // The voucher number is kept on the zemanat row; exit_proc saves it only if this
              // method finishes without an exception.
              queryDataSet1.setInt("sanad_pish", snno);

          }
          sw=queryDataSet1.next();
      }
      // The voucher number is shown before the articles are saved on the next line.
      JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
      qds_asnad.saveChanges();
      qds_asnad.close();
  }

  /**
   * Posts the ticked rows of mode 2 with two articles each: kala_code is debited and bank_code
   * credited by mab1. The row stays at status 2 and gets sanad_tam.
   */
  void sabt_sanad_tamdid(){

      QueryDataSet qds_asnad=new QueryDataSet();
      pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=99999 ");
      qds_asnad.open();
      qds_asnad.setRowId("sanadno",true);
      float ar=1;
      int no_of_tik=0;
      String tsh="";
      int snno = new def_sanad_fact_check_no().def_sanadno();
      boolean sw=true;
      queryDataSet1.first();
      String s="";
      while (sw) {
          if (queryDataSet1.getString("tagir").trim().length()!=0 ){      //tikdar
              no_of_tik++;
                 //بدهکار - کارمزد تمدید ضمانت نامه
              tsh="كارمزد تمديد ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              // The amount comes from mab1, while the date comes from the row's own tarykh1 rather
              // than pub_var.date_roz.
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mab1"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("kala_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("kala_name"));
              cp.cod_to_name(queryDataSet1.getString("kala_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", queryDataSet1.getString("tarykh1"));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بستانکار - کارمزد تمدید ضمانت نامه
              tsh="كارمزد تمديد ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mab1"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("bank_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("bank_name"));
              cp.cod_to_name(queryDataSet1.getString("bank_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", queryDataSet1.getString("tarykh1"));
              qds_asnad.setString("sharh", tsh);
              ar++;
              queryDataSet1.setInt("vaziat_cod", 2);
              queryDataSet1.setString("vaziat", "درجريان پرداخت");
              // A non-zero sanad_tam takes the row out of mode 2's filter, which asks for 0 or
              // null.
              queryDataSet1.setInt("sanad_tam", snno);
          }
          sw=queryDataSet1.next();
      }
      JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
      qds_asnad.saveChanges();
      qds_asnad.close();
  }

  /**
   * Posts the ticked rows of mode 3 with four articles each, all for safte+tambr+karmozd.
   * kala_code is debited and zem_code credited, then zem_code is debited and bank_code credited,
   * so the two zem_code articles cancel out.
   */
  void sabt_sanad_hazine(){

      QueryDataSet qds_asnad=new QueryDataSet();
      pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=99999 ");
      qds_asnad.open();
      qds_asnad.setRowId("sanadno",true);
      float ar=1;
      int no_of_tik=0;
      String tsh="";
      int snno = new def_sanad_fact_check_no().def_sanadno();
      boolean sw=true;
      queryDataSet1.first();
      String s="";
      while (sw) {
          if (queryDataSet1.getString("tagir").trim().length()!=0 ){      //tikdar
              no_of_tik++;
                 //بدهکار - کالا
              tsh="هزينه ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              // With safte 100, tambr 20 and karmozd 30, every article of this row carries 150.
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("safte").add(queryDataSet1.getBigDecimal("tambr").add(queryDataSet1.getBigDecimal("karmozd"))));
              qds_asnad.setString("hesabno", queryDataSet1.getString("kala_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("kala_name"));
              cp.cod_to_name(queryDataSet1.getString("kala_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بستانکار - ضمانت نامه
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("safte").add(queryDataSet1.getBigDecimal("tambr").add(queryDataSet1.getBigDecimal("karmozd"))));
              qds_asnad.setString("hesabno", queryDataSet1.getString("zem_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("zem_name"));
              cp.cod_to_name(queryDataSet1.getString("zem_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بدهکار - ضمانت نامه
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("safte").add(queryDataSet1.getBigDecimal("tambr").add(queryDataSet1.getBigDecimal("karmozd"))));
              qds_asnad.setString("hesabno", queryDataSet1.getString("zem_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("zem_name"));
              cp.cod_to_name(queryDataSet1.getString("zem_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بستانکار - بانک
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("safte").add(queryDataSet1.getBigDecimal("tambr").add(queryDataSet1.getBigDecimal("karmozd"))));
              qds_asnad.setString("hesabno", queryDataSet1.getString("bank_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("bank_name"));
              cp.cod_to_name(queryDataSet1.getString("bank_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
              queryDataSet1.setInt("vaziat_cod", 2);
              queryDataSet1.setString("vaziat", "درجريان پرداخت");
              // A non-zero sanad_haz takes the row out of mode 3's filter.
              queryDataSet1.setInt("sanad_haz", snno);
          }
          sw=queryDataSet1.next();
      }
      JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
      qds_asnad.saveChanges();
      qds_asnad.close();
  }

  /**
   * Posts the ticked rows of mode 4 with two articles each: kala_code is debited and bank_code
   * credited by mab_jarime. The row gets sanad_jar.
   */
  void sabt_sanad_jarime(){

      QueryDataSet qds_asnad=new QueryDataSet();
      pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=99999 ");
      qds_asnad.open();
      qds_asnad.setRowId("sanadno",true);
      float ar=1;
      int no_of_tik=0;
      String tsh="";
      int snno = new def_sanad_fact_check_no().def_sanadno();
      boolean sw=true;
      queryDataSet1.first();
      String s="";
      while (sw) {
          if (queryDataSet1.getString("tagir").trim().length()!=0 ){      //tikdar
              no_of_tik++;
                 //بدهکار -کالا
              tsh="جريمه ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mab_jarime"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("kala_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("kala_name"));
              cp.cod_to_name(queryDataSet1.getString("kala_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بستانکار - بانک
              tsh="جريمه ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mab_jarime"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("bank_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("bank_name"));
              cp.cod_to_name(queryDataSet1.getString("bank_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
              queryDataSet1.setInt("vaziat_cod", 2);
              queryDataSet1.setString("vaziat", "درجريان پرداخت");
              // A non-zero sanad_jar takes the row out of mode 4's filter.
              queryDataSet1.setInt("sanad_jar", snno);
          }
          sw=queryDataSet1.next();
      }
      JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
      qds_asnad.saveChanges();
      qds_asnad.close();
  }

  /**
   * Posts the ticked rows of mode 5 with three articles each. zem_code is debited by mab_tasv and
   * bank_code by mab_pish, while bank_code is credited by mablagh. Debits equal credits when
   * mab_tasv plus mab_pish equals mablagh; for example, 800 plus 200 equals 1000.
   */
  void sabt_sanad_tasvie(){

      QueryDataSet qds_asnad=new QueryDataSet();
      pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=99999 ");
      qds_asnad.open();
      qds_asnad.setRowId("sanadno",true);
      float ar=1;
      int no_of_tik=0;
      String tsh="";
      int snno = new def_sanad_fact_check_no().def_sanadno();
      boolean sw=true;
      queryDataSet1.first();
      String s="";
      while (sw) {
          if (queryDataSet1.getString("tagir").trim().length()!=0 ){      //tikdar
              no_of_tik++;
                 //بدهکار - ضمانت نامه
              tsh="برداشت از "+queryDataSet1.getString("bank_name").trim()+" "+"بابت تسويه" ;
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              // mab_tasv was checked to be non-null and non-zero when the row was ticked with
              // Insert.
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mab_tasv"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("zem_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("zem_name"));
              cp.cod_to_name(queryDataSet1.getString("zem_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
              // tsh is rebuilt for each of the three articles, so each one gets its own
              // description.
              tsh="بابت واريز وجه حواله ضمانت شماره "+queryDataSet1.getString("zem_no").trim();
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("bank_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("bank_name"));
              cp.cod_to_name(queryDataSet1.getString("bank_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
              tsh="بابت واريز درصد پيش پرداخت ضمانت شماره "+queryDataSet1.getString("zem_no").trim();
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mab_pish"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("bank_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("bank_name"));
              cp.cod_to_name(queryDataSet1.getString("bank_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;

              // vaziat_cod 3 takes the row out of every mode's filter, since modes 1 to 6 read
              // only status 1 or 2.
              queryDataSet1.setInt("vaziat_cod", 3);
              queryDataSet1.setString("vaziat", "پرداخت شد");
              queryDataSet1.setInt("sanad_tas", snno);
          }
          sw=queryDataSet1.next();
      }
      JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
      qds_asnad.saveChanges();
      qds_asnad.close();
  }

  /**
   * Posts the ticked rows of mode 6 with the same four accounts and amounts as sabt_sanad_jaryan,
   * but with debit and credit swapped. zem_code is credited and bank_code debited by mab_pish,
   * then tarkhis_code is credited and zem_code debited by mablagh.
   */
  void sabt_sanad_ebtal(){

      QueryDataSet qds_asnad=new QueryDataSet();
      pub_var.query(qds_asnad,"select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=99999 ");
      qds_asnad.open();
      qds_asnad.setRowId("sanadno",true);
      float ar=1;
      int no_of_tik=0;
      String tsh="";
      int snno = new def_sanad_fact_check_no().def_sanadno();
      boolean sw=true;
      queryDataSet1.first();
      String s="";
      while (sw) {
          if (queryDataSet1.getString("tagir").trim().length()!=0 ){      //tikdar
              no_of_tik++;
                 //بستانکار -پیش پرداخت ضمانت نامه
              tsh="ابطال پيش پرداخت ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              // Each pair here is the mirror of a pair in sabt_sanad_jaryan, and like those, the
              // two articles of each pair carry the same amount.
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mab_pish"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("zem_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("zem_name"));
              cp.cod_to_name(queryDataSet1.getString("zem_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بدهکار - پیش پرداخت ضمانت نامه
              tsh="ابطال پيش پرداخت ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"سررسيد"+" "+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mab_pish"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("bank_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("bank_name"));
              cp.cod_to_name(queryDataSet1.getString("bank_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بستانکار - کالا
              tsh="ابطال ضمانت نامه شماره "+queryDataSet1.getString("zem_no").trim()+ " "+"جهت"+" "+queryDataSet1.getString("kala_name").trim()+" " +"سررسيد"+"("+queryDataSet1.getString("sarresid")+")";
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بستانکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
              // The mablagh pair reverses the tarkhis_code debit and zem_code credit made in mode
              // 1.
              qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("tarkhis_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("tarkhis_name"));
              cp.cod_to_name(queryDataSet1.getString("tarkhis_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
                 //بدهکار - کالا
              tsh="ابطال    "+queryDataSet1.getString("kala_name").trim()+" "+"به" +" "+ queryDataSet1.getString("tarkhis_name").trim();
              tsh=pub_var.fit_to_100(tsh);
              qds_asnad.last();  //بدهکار
              qds_asnad.insertRow(false);
              qds_asnad.setBigDecimal("mab_bes",BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bed",queryDataSet1.getBigDecimal("mablagh"));
              qds_asnad.setString("hesabno", queryDataSet1.getString("zem_code"));
              qds_asnad.setString("hes_name", queryDataSet1.getString("zem_name"));
              cp.cod_to_name(queryDataSet1.getString("zem_code"));
              qds_asnad.setString("kol_name",pub_var.kol_nam);
              qds_asnad.setString("moin_name",pub_var.moin_nam);
              qds_asnad.setString("taf_name", pub_var.taf_nam);
              qds_asnad.setInt("sanadno", snno);
              qds_asnad.setFloat("articlno", ar);
              qds_asnad.setString("tarykh", substr(pub_var.date_roz,1,10));
              qds_asnad.setString("sharh", tsh);
              ar++;
              // vaziat_cod 4 takes the row out of every mode's filter.
              queryDataSet1.setInt("vaziat_cod", 4);
              queryDataSet1.setString("vaziat", "ابطال گرديد");
              // The voucher number goes into sanad_tas, the same column mode 5 sets and the one
              // modes 5 and 6 filter on.
              queryDataSet1.setInt("sanad_tas", snno);
          }
          sw=queryDataSet1.next();
      }
      JOptionPane.showMessageDialog(null,"سند شماره("+snno+")"+"ثبت گردید");
      qds_asnad.saveChanges();
      qds_asnad.close();
  }
}
