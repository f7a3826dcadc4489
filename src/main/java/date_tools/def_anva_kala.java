/*
 * Shows the anva rows whose kol, moin and taf match the three numbers given to the constructor,
 * and lets the user edit their fi and name cells and add or delete rows from the keyboard. On exit
 * it saves the edits, then copies up to the first ten rows into the numbered fi and name columns
 * of the matching hesab row. The renderers write the painted selected row and focused column into
 * rown and coln, which the key handlers and window listener read back to move the selection. The
 * send_f2 flag passes a finished cell edit from the editor key listeners to the table key
 * listener.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_anva_kala extends JDialog {
  /**
   * Rows moved by one PageUp or PageDown: ten prior() or next() calls on the data set.
   */
  int line_per_page=10 ;
  /**
   * Set when Enter ends an edit in the name or fi editor, and cleared by the next table key press
   * other than Esc or Insert.
   */
  boolean send_f2=false;
  /**
   * Last selected row as seen by a renderer, starting at 0.
   */
  int rown =0;
  /**
   * Last focused column as seen by a renderer, starting at 3; F2 selects this column.
   */
  int coln=3;
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet qds_list = new QueryDataSet();
  JdbTable jtable = new JdbTable();
  JDialog inee = this;
  NumberFormat nf=NumberFormat.getInstance();
  JLabel tot_ted = new JLabel("");
  TableColumn c_fi;TableColumn c_name;
  Color abi = new Color(0, 0, 160),abi_brith=new Color(205, 205, 255);
  /**
   * tkol, tmoin and ttaf hold the constructor's group numbers; x and y are reused as scratch for
   * screen-size arithmetic.
   */
  int tkol=0,tmoin=0,ttaf=0,x=0,y=0;
  code_pars c_p = new code_pars();
  
  /**
   * The three numbers are stored before jbInit because its query builds the WHERE clause from
   * them; any exception from building the dialog is printed and the half-built dialog is still
   * returned.
   */
  public def_anva_kala(Frame owner, String title, boolean modal,int in_kol,int in_moin,int in_taf) {
    super(owner, title, modal);
    tkol=in_kol; tmoin=in_moin; ttaf=in_taf;
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    ////////دسته بندی  مشخصات کالا//////
    scrollPane1.setBackground(pub_var.jigari.brighter( ));
    scrollPane1.getViewport().setBackground(pub_var.jigari);
    jtable.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);
    getContentPane().add(jpanel1);
    // The data set is closed before the new select is given to it and opened again; the group
    // numbers are concatenated as ints.
    qds_list.close();
    pub_var.query(qds_list,
    "select  fi ,name , kol ,moin ,taf  from  anva where kol="+tkol+ " AND moin="+tmoin+ " AND taf="+ttaf);
    qds_list.open();
    // kol, moin, taf, name and fi are marked as row id columns for the data set.
    qds_list.setRowId("kol", true);
    qds_list.setRowId("moin", true);
    qds_list.setRowId("taf", true);
    qds_list.setRowId("name", true);
    qds_list.setRowId("fi", true);
    jtable.setDataSet(qds_list);
    jtable.getTableHeader().setFont(pub_var.times_plain20);jtable.getTableHeader().setBackground(Color.gray.brighter());
    jtable.setFont(pub_var.times_bold16);jtable.setGridColor(Color.white.darker());
    jtable.setBorder(BorderFactory.createLineBorder(Color.cyan,1) );jtable.setRowHeight(30);
    jtable.setIntercellSpacing(new Dimension(3,3)); jtable.setPopupMenuEnabled(false);jtable.setColumnSortEnabled(true);;
    jtable.setForeground(Color.white);
    // Here x is the full screen width: on a 1600 px screen fi gets 1600/8 = 200 px and name gets
    // 1600/3 = 533 px.
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    c_fi=new TableColumn(0);c_fi.setHeaderValue("\u0641\u06cc (\u062a\u0648\u0645\u0627\u0646)");c_fi.setPreferredWidth(x/8);
    c_name=new TableColumn(1);c_name.setHeaderValue("\u0646\u0627\u0645");c_name.setPreferredWidth(x/3);
    // Only data columns 0 (fi) and 1 (name) get custom columns, and kol, moin and taf (2, 3, 4)
    // are hidden. They stay in the data set for add_end and exit_proc.
    jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1},new TableColumn[] {c_fi,c_name}) );  
    jtable.setHiddenColumns(new int[] {2,3,4});
    scrollPane1.getViewport().add(jtable);
    scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    jpanel1.setBackground(Color.lightGray);
    jPanel2.setBackground(Color.lightGray);
    tot_ted.setOpaque(true);
    tot_ted.setText("Ins \u0627\u0636\u0627\u0641\u0647 / Del \u062d\u0630\u0641 / F2 \u062a\u063a\u06cc\u06cc\u0631 / Esc \u062b\u0628\u062a ");
    tot_ted.setFont(pub_var.times_plain18);
    tot_ted.setPreferredSize(new Dimension(150, 30));tot_ted.setForeground(Color.BLACK);
    tot_ted.setBackground(Color.orange.darker());tot_ted.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
    
    // x and y are reused as 60% of the width and 90% of the height of pub_var.Scr_Size. For
    // 1600x900 that gives 960x810, so the panel is 810/13 = 62 high and the label sits at (28, 22)
    // with width 530; -1 keeps its preferred height.
    x=pub_var.Scr_Size.width;y=pub_var.Scr_Size.height;
    x=x*600/1000;y=y*900/1000;
    jPanel2.setLayout(new XYLayout(x, y/13));
    jPanel2.add(tot_ted, new XYConstraints(x*3/100, y/30-5, x/2+50, -1));
    getContentPane().add(jpanel1,BorderLayout.NORTH);
    getContentPane().add(scrollPane1,  BorderLayout.CENTER);
    getContentPane().add(jPanel2,  BorderLayout.SOUTH); 
    jtable.setOpaque(true);scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    // A header click, which can sort the table, puts back the two custom columns and selects the
    // first row's name cell.
    jtable.getTableHeader().addMouseListener(new MouseAdapter() {public void mouseClicked(MouseEvent e) {
        jtable.setCustomColumns(new CustomColumnsDescriptor( new int[] {0,1},new TableColumn[] {c_fi,c_name}));
        jtable.changeSelection(0, 1, false, true);
      }
    });
    ///////نگاشت رویداد فشردن کليدهای روی جداول
    jtable.removeEditor();
    jtable.addKeyListener(new KeyAdapter() {public void keyPressed(KeyEvent e) { //رویداد فشردن کلیدها
         // After an edit, the next key except Esc or Insert becomes Enter, which the switch then
         // turns into F2.
         if((send_f2)&&(e.getKeyCode()!=KeyEvent.VK_ESCAPE)&&(e.getKeyCode()!=KeyEvent.VK_INSERT)){send_f2=false;e.setKeyCode(KeyEvent.VK_ENTER); }
         switch (e.getKeyCode()) {//شناسايی کلیدهای فشرده شده و تصمیم گیری عمل مورد نظر
           // Enter only has its code changed to F2 before the event goes on to the table; the F2
           // case below is not run for it.
           case KeyEvent.VK_ENTER: e.setKeyCode(KeyEvent.VK_F2);break;
           case KeyEvent.VK_ESCAPE:exit_proc();break;
           // Consumed so the table does not handle Delete itself; after the row is removed the
           // selection returns to rown's name cell.
           case KeyEvent.VK_DELETE: e.consume();qds_list.deleteRow();jtable.changeSelection(rown, 1, false, true);break;
           // The selection moves to the cell last recorded by a renderer, and the event keeps its
           // F2 code.
           case KeyEvent.VK_F2:jtable.changeSelection(rown, coln, false, true); break;
           case KeyEvent.VK_INSERT:add_end(e);break;
           // PageUp and PageDown call prior() or next() ten times rather than jumping by an
           // offset.
           case KeyEvent.VK_PAGE_UP:e.consume();for(int j=1;j<=line_per_page;j++)qds_list.prior();break;
           case KeyEvent.VK_PAGE_DOWN:e.consume();for(int j=1;j<=line_per_page;j++)qds_list.next(); break;
           // Home and End only move when there is at least one row.
           case KeyEvent.VK_HOME:e.consume();if (qds_list.getRowCount()>=1)qds_list.first();break;
           case KeyEvent.VK_END:e.consume();if (qds_list.getRowCount()>=1) qds_list.last();break;
           // getRow() is zero-based, so on the last row (count - 1) Down is consumed and the
           // cursor stays.
           case KeyEvent.VK_DOWN:if(qds_list.getRow()==(qds_list.getRowCount()-1))e.consume(); break;
         }
       }
       public void keyReleased(KeyEvent e) {}
    });
    ///////////// سفارشی کردن ستون فی
    JLabel fi_lable=new JLabel(" ");
    // Each renderer is given its own JLabel, which it reuses to paint every cell of its column.
    c_fi.setCellRenderer(new MablaghRender(fi_lable));
    ///سفارشی کردن ستون نام
    JLabel nam_lable=new JLabel(" ");
    c_name.setCellRenderer(new PersianRender(nam_lable));
    JTextField tf_nam = new JTextField();tf_nam.setBackground(Color.yellow);
    tf_nam.setForeground(Color.black);tf_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT );
    tf_nam.setFont(pub_var.times_plain18); tf_nam.setOpaque(true);
    DefaultCellEditor dce_nam = new DefaultCellEditor(tf_nam);
    c_name.setCellEditor(dce_nam);
    tf_nam.addKeyListener(new KeyAdapter() {public void keyTyped(KeyEvent e) {}
         // Enter in the name editor selects the fi cell of the same row and sets send_f2, so the
         // table's next key acts as Enter and then F2.
         public void keyPressed(KeyEvent e) { if(e.getKeyCode()==KeyEvent.VK_ENTER){jtable.changeSelection(rown, 0, false, true);send_f2=true;e.setKeyCode(KeyEvent.VK_ENTER);}}
         public void keyReleased(KeyEvent e) {}
      });
  
  
  JTextField tf_fi = new JTextField();tf_fi.setBackground(Color.yellow);
  tf_fi.setForeground(Color.black);tf_fi.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT );
  tf_fi.setFont(pub_var.times_plain18); tf_fi.setOpaque(true);
  DefaultCellEditor dce_fi = new DefaultCellEditor(tf_fi);
  c_fi.setCellEditor(dce_fi);
  tf_fi.addKeyListener(new KeyAdapter() {public void keyTyped(KeyEvent e) {}
       // Enter in the fi editor does the same, but moves the selection to the name cell.
       public void keyPressed(KeyEvent e) { if(e.getKeyCode()==KeyEvent.VK_ENTER){jtable.changeSelection(rown, 1, false, true);send_f2=true;e.setKeyCode(KeyEvent.VK_ENTER);}}
       public void keyReleased(KeyEvent e) {}
    });
  
  // Closing the window saves through exit_proc, like Esc does. Activation gives the table focus
  // and reselects rown's name cell.
  addWindowListener(new WindowAdapter() {      
  public void windowClosing(WindowEvent e) { exit_proc();}
      public void windowActivated(WindowEvent e) {  jtable.requestFocus(true);jtable.changeSelection(rown, 1, false, true);
      }
    });
  }
 
 /**
  * Paints text right to left and right aligned with a leading space; null shows as blanks.
  * Unselected cells are yellow on pub_var.jigari.
  */
 public class PersianRender implements TableCellRenderer {
    
    JLabel n_lable;
    public PersianRender(JLabel in_lable) {
     n_lable=in_lable;
     n_lable.setOpaque(true);
     n_lable.setFont(pub_var.times_plain18);
     n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
     n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public Component getTableCellRendererComponent(JTable table,
        Object val, boolean isSelected, boolean hasFocus, int row, int column) {
      if ((val!=null)&&(val.toString() != null))
         n_lable.setText(" " + val.toString());
      else n_lable.setText("          ");
      // Painting a selected cell records its row in rown, and a focused cell also records coln.
      // This is how the key handlers learn the current position.
      if (isSelected) {rown=row;n_lable.setForeground(Color.black ); n_lable.setBackground(abi_brith);
           if (hasFocus) {coln=column;n_lable.setForeground(Color.black ); n_lable.setBackground(Color.orange);}
      }
      else {n_lable.setForeground(Color.yellow);n_lable.setBackground(pub_var.jigari);}
      return n_lable;
    }
 }
  /**
   * Paints text centred in pub_var.farsi21 with the same colours, and the same rown and coln
   * recording, as the other renderers.
   */
  public class english_render implements TableCellRenderer {
        
        JLabel e_lable;
        public english_render(JLabel en_lable) {
         e_lable=en_lable;e_lable.setOpaque(true);
         e_lable.setFont(pub_var.farsi21);e_lable.setHorizontalAlignment(SwingConstants.CENTER);
       }
        public Component getTableCellRendererComponent(JTable table,
            Object val, boolean isSelected, boolean hasFocus, int row, int column) {
          if ((val!=null)&&(val.toString() != null)) e_lable.setText(val.toString() );
          else e_lable.setText("              ");
          if (isSelected) {rown=row;e_lable.setForeground(Color.black ); e_lable.setBackground(abi_brith);
               if (hasFocus) {coln=column;e_lable.setForeground(Color.black ); e_lable.setBackground(Color.orange);}
          }
          else {e_lable.setForeground(Color.yellow);e_lable.setBackground(pub_var.jigari);}
          return e_lable;
        }
     }
 /**
  * Paints the fi column right aligned in pub_var.adad25, passing the value through NumberFormat
  * for grouping.
  */
 public class MablaghRender implements TableCellRenderer {
     
     JLabel d_lable;
     public MablaghRender(JLabel in_lable) {
      d_lable=in_lable;d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }
     public Component getTableCellRendererComponent(JTable table,
         Object val, boolean isSelected, boolean hasFocus, int row, int column) {
       if ((val!=null)&&(val.toString() != null))d_lable.setText(val.toString() );
       else d_lable.setText("          ");
       // Blank text skips formatting, since Double.valueOf cannot parse it. Otherwise the text is
       // parsed and formatted, for example "1500000" becomes "1,500,000 " in a locale that uses
       // commas.
       if (d_lable.getText().trim().length()!=0) d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" " );
       if (isSelected) {rown=row;d_lable.setForeground(Color.black ); d_lable.setBackground(abi_brith);
            if (hasFocus) {coln=column;d_lable.setForeground(Color.black ); d_lable.setBackground(Color.orange);}
       }
       else {d_lable.setForeground(Color.yellow);d_lable.setBackground(pub_var.jigari);}
       return d_lable;
     }
  }
 
 
/**
 * Paints text centred in pub_var.adad23 with the same selection colours and rown and coln
 * recording.
 */
public class AdadRender implements TableCellRenderer {
       
       JLabel a_lable;
       public AdadRender(JLabel in_lable) {
        a_lable=in_lable;a_lable.setOpaque(true);
       a_lable.setFont(pub_var.adad23);
        a_lable.setHorizontalAlignment(SwingConstants.CENTER);
     
      }

       public Component getTableCellRendererComponent(JTable table,
           Object val, boolean isSelected, boolean hasFocus, int row, int column) {
         if ((val!=null)&&(val.toString() != null))   a_lable.setText(val.toString() );
          else a_lable.setText("          ");
       if (isSelected) {rown=row;a_lable.setForeground(Color.black ); a_lable.setBackground(abi_brith);
               if (hasFocus) {coln=column;a_lable.setForeground(Color.black ); a_lable.setBackground(Color.orange);}
          }
          else {a_lable.setForeground(Color.yellow);a_lable.setBackground(pub_var.jigari);}
         return a_lable;
       }
    }

  // doubles single quotes so a name can sit inside an SQL string literal
  private static String sql_text(String s){
    return s==null ? null : s.replace("'", "''");
  }

  /**
   * Edits are first written back to anva. Then the rows are walked from the first, and row N (1 to
   * 10) is written to fiN and nameN of the hesab row with that row's kol, moin and taf. With fewer
   * than ten rows the higher slots are left as they were.
   */
  public void exit_proc(){
    try{
    qds_list.saveChanges();
    // index counts the rows visited, starting at 1, and picks which numbered pair of hesab columns
    // to write.
    int index=1;qds_list.first();
    while(qds_list.inBounds()){
      
    // Rows after the tenth are not copied into hesab.
    if (index>10)break;
      switch (index) {
      // fi is concatenated as a BigDecimal, so a null fi becomes the SQL word null. The name is
      // passed through sql_text so its quotes are doubled.
      case 1:  pub_var.stmt_data.execute("update hesab set fi1="+qds_list.getBigDecimal("fi")+" , name1='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      case 2: pub_var.stmt_data.execute("update hesab set fi2="+qds_list.getBigDecimal("fi")+" , name2='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      case 3: pub_var.stmt_data.execute("update hesab set fi3="+qds_list.getBigDecimal("fi")+" , name3='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      case 4:  pub_var.stmt_data.execute("update hesab set fi4="+qds_list.getBigDecimal("fi")+" , name4='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      case 5: pub_var.stmt_data.execute("update hesab set fi5="+qds_list.getBigDecimal("fi")+" , name5='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      
      case 6: pub_var.stmt_data.execute("update hesab set fi6="+qds_list.getBigDecimal("fi")+" , name6='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      case 7:  pub_var.stmt_data.execute("update hesab set fi7="+qds_list.getBigDecimal("fi")+" , name7='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      case 8: pub_var.stmt_data.execute("update hesab set fi8="+qds_list.getBigDecimal("fi")+" , name8='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      case 9: pub_var.stmt_data.execute("update hesab set fi9="+qds_list.getBigDecimal("fi")+" , name9='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      case 10: pub_var.stmt_data.execute("update hesab set fi10="+qds_list.getBigDecimal("fi")+" , name10='"+sql_text(qds_list.getString("name"))+ "'  where kol="+qds_list.getInt("kol")+"  AND moin="+qds_list.getInt("moin")+"  AND taf="+qds_list.getInt("taf") );
      break;
      }
    // Move to the next row and the next numbered slot; the loop ends when the cursor leaves the
    // data set's bounds.
    qds_list.next();index++;
    }
    qds_list.close();
    }catch (Exception ex1) {;} inee.getContentPane().removeAll();dispose();System.gc();
 }
 /**
  * Appends a row after the last one and fills in the dialog's kol, moin and taf, so the new row
  * belongs to this group when saved.
  */
 private void add_end(KeyEvent e) {
    qds_list.last();qds_list.insertRow(false);
    qds_list.setInt("kol", tkol);qds_list.setInt("moin", tmoin);qds_list.setInt("taf", ttaf);
    // The Insert event continues with the F2 code and is not checked against the switch's F2 case.
    e.setKeyCode(KeyEvent.VK_F2);
 }
}
