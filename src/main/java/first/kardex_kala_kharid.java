/*
 * Builds, in memory, a dated list of stock movements for the item code held in pub_var, and shows
 * it in a read-only table with inflow, outflow and balance boxes and a running total of quantity
 * and amount. jbInit opens qds_kardex empty with kharid's column layout. read_all fills it from
 * kharid_kha, kharid, forosh, bkharid, bforosh, both sides of enteghal and, when
 * pub_var.tolid_sanaty is set, rows derived from ajza and sales. After a date sort,
 * repl_fi_kharid_in_forosh reprices outgoing rows from a moving average of incoming ones. Key
 * handlers move the cursor while show_tah_jam keeps tot_ted and tot_mab equal to the signed sum
 * from the first row to the current one, and Insert and Delete set or clear the tik mark. On
 * close, exit_proc writes marked rows' ticks back to their source tables, and show_excell exports
 * the current rows through a scratch table to a spreadsheet file that show_file opens.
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
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.kardex_kala_chap;

import variables.pub_var;

public class kardex_kala_kharid extends JDialog
{
    /**
     * Number of rows Page Up and Page Down step over; each step also moves the running total by
     * one row.
     */
    int line_per_page=17;
/**
 * Default-locale number format shared by the total labels, the balance boxes and NumberRender, so
 * grouping and decimal symbols follow the JVM locale.
 */
NumberFormat nf = NumberFormat.getInstance();
BorderLayout borderLayout1 = new BorderLayout();
/**
 * Self reference used by exit_proc to empty the content pane before dispose.
 */
JDialog last_frm=this;
JPanel jPanel1 = new JPanel();
TableScrollPane tableScrollPane1 = new TableScrollPane();
JPanel jPanel2 = new JPanel();
JdbTable jdbTable1 = new JdbTable();
/**
 * In-memory ledger shared by every method here. Its columns, in order, are mablagh, fi, tedad,
 * tik, saheb_nam, factdate, noe_factor, factno, saheb_hes, kala_hes, bon_code, bon_name, so table
 * indexes 0 to 7 are shown and 8 to 11 are hidden.
 */
QueryDataSet qds_kardex = new QueryDataSet();
/**
 * Scratch dataset that read_all reuses for each source query; it is closed before each new query
 * is run on it.
 */
QueryDataSet qds_temp = new QueryDataSet();
/**
 * Row last painted as selected and column last painted with focus, written by every renderer in
 * this class.
 */
int rowno=0;
int colno=0;
   /**
    * Item code built in jbInit from pub_var's three parts and normalised by c_p.standard; read_all
    * compares slices of it against kala_hes, az_hes and be_hes.
    */
   String cod;
   /**
    * Running quantity and amount from the first row to the current one. show_tah_jam and the End
    * key maintain them, and show_tah_jam(0) resets them to the current row alone.
    */
   BigDecimal tot_ted=new BigDecimal(0);
   BigDecimal tot_mab=new BigDecimal(0);
   /**
    * The inflow, outflow and balance boxes and their captions; only calcul_mandeh writes the
    * boxes.
    */
   JLabel lbl_vorod = new JLabel("\u062c\u0645\u0639 \u0648\u0631\u0648\u062f");
   JTextField txt_vorod = new JTextField();
   JLabel lbl_khoroj = new JLabel("\u062c\u0645\u0639 \u062e\u0631\u0648\u062c");
   JTextField txt_khoroj = new JTextField();
   JLabel lbl_mandeh = new JLabel("\u0645\u0627\u0646\u062f\u0647");
   JTextField txt_mandeh = new JTextField(" ");
     /**
      * Bottom labels for the running amount and quantity, written by show_tah_jam and the End key.
      */
     JLabel lbl_jam_mab = new JLabel("");
   JLabel lbl_jam_ted = new JLabel("");
    /**
     * Shows bon_name of the current row; it is placed on screen only in multi-store mode.
     */
    JLabel lbl_name_bongah = new JLabel("");
    JLabel lbl_name = new JLabel(" \u0646\u0627\u0645 \u0627\u0646\u0628\u0627\u0631 ");

   /**
    * Code helper used to normalise cod and, through cod_to_name, before pub_var.name_hesab and
    * pub_var.kharid are read.
    */
   code_pars c_p=new code_pars();
   /**
    * Progress dialog shown while read_all runs. read_all retitles and repaints it for each source,
    * so it must exist before read_all is called.
    */
   JDialog pw=null;
/**
 * Column objects kept as fields so the same instances can be handed to every setCustomColumns
 * call, keeping headers, widths and renderers.
 */
TableColumn col_mablagh;
TableColumn col_fi;
TableColumn col_tedad;
TableColumn col_tasv;
TableColumn col_noe;
TableColumn col_factno;
TableColumn col_saheb_nam;
TableColumn col_tarykh;
   JButton butt_kholase;
   JButton butt_excel;
/**
 * Background for the table and for every unselected cell in all renderers.
 */
Color abi =new Color( 0,0,120 );
   /**
    * Loop flag for Page Up and Page Down; it holds the result of the last prior() or next(), so a
    * paging loop stops once the cursor cannot move.
    */
   int sn_no=0;
   boolean sww=false;
   DecimalFormat df = new DecimalFormat("0.00");
/**
 * Builds the whole dialog, including loading all data, inside jbInit. Any exception there is only
 * printed and pack() is skipped, so the dialog keeps whatever was built before the failure.
 */
public kardex_kala_kharid(Frame frame, String title, boolean modal)
{
  super(frame, title, modal);
  try
  {
    jbInit();
    pack();
  }
  catch (Exception exception)
  {
    exception.printStackTrace();
  }
}
/**
 * Loads data first, then builds the table and panels. The order matters: read_all needs pw and an
 * open qds_kardex, repl_fi_kharid_in_forosh needs the date sort, and the balance and running total
 * are computed only once the table is bound.
 */
private void jbInit() throws Exception{
getContentPane().add(jPanel1, BorderLayout.WEST);
setCursor(pub_var.hand_cursor);
 // Copies the moin name into the shared pub_var.strx.
 pub_var.strx=pub_var.moin_nam;
this.setTitle(this.getTitle()+"    /   moin =  "+pub_var.moin_nam+"    /   tafsili = "+pub_var.taf_nam);
// Example: kol 12, moin 3, taf 0 give "12-3-0" before c_p.standard reformats it. read_all later
// slices characters 1–4 and 6–9 of the result, so it relies on four-character segments with one
// separator between them.
cod=Integer.toString(pub_var.kol_cod).trim()+"-"+Integer.toString(pub_var.moin_cod).trim()+"-"+Integer.toString(pub_var.taf_cod).trim();
cod=c_p.standard( cod);
// The factno=-1 filter only serves to open qds_kardex with kharid's column layout; the ledger rows
// are then inserted in memory by read_all.
pub_var.query(qds_kardex,"select   mablagh ,fi ,tedad ,tik ,saheb_nam ,factdate ,noe_factor ,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
qds_kardex.open();
qds_kardex.setRowId("factno", true );
// The wait dialog is non-modal so construction continues. update(getGraphics()) paints it at once
// instead of waiting for a queued repaint while the loading below holds this thread.
pw=new please_wait(null,"\u062e\u0648\u0627\u0646\u062f\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a",false);
pw.setVisible(true);
 pw.update(pw.getGraphics());
read_all();
// Ascending sort on factdate; dates are compared as the stored text, so the order follows that
// text.
qds_kardex.setSort(new SortDescriptor("", new String[] {"factdate"}, new boolean[] {false},null,0));
// Must run after the sort, because its moving average walks the rows in date order.
repl_fi_kharid_in_forosh();
pw.dispose();
jdbTable1.setDataSet(qds_kardex);
// With no rows, calcul_mandeh and show_tah_jam are skipped, so the boxes and total labels stay as
// created.
if( qds_kardex.getRowCount() >=1 )
{
qds_kardex.first();
// calcul_mandeh walks to the end and leaves the cursor past the last row, so first() is called
// again before the running total is seeded from the first row.
calcul_mandeh();
qds_kardex.first();
show_tah_jam(0);
}
lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
jdbTable1.requestFocus(true);
    jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbTable1.setRowHeight(35);
    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.LIGHT_GRAY);
    jdbTable1.setBackground(abi);
    // Cells cannot be edited; the mark column changes only through Insert and Delete.
    jdbTable1.setEditable(false);

    // ToolTipManager is shared by the whole application, so this one-millisecond delay affects
    // every component, not only this dialog.
    ToolTipManager.sharedInstance().setEnabled(true);
    ToolTipManager.sharedInstance().setInitialDelay(1);  // in milliseconds
    // Column widths below are fractions of the screen width, not of the dialog.
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height;
// The index passed to each TableColumn follows the qds_kardex column order, so 0 is mablagh and 7
// is factno.
col_mablagh = new TableColumn(0);
col_mablagh.setPreferredWidth(x/6);
col_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a \u0628\u0627 \u0627\u062d\u062a\u0633\u0627\u0628 \u062d\u0645\u0644 \u0648 \u062a\u062e\u0641\u06cc\u0641");
col_fi = new TableColumn(1);
col_fi.setPreferredWidth(x/8);
col_fi.setHeaderValue("\u0641\u06cc");
col_tedad = new TableColumn(2);
col_tedad.setPreferredWidth(x/10-10);
col_tedad.setHeaderValue("\u062a\u0639\u062f\u0627\u062f");
col_tasv = new TableColumn(3);
// The mark column is capped at 30 pixels.
col_tasv.setMaxWidth(30);
col_tasv.setHeaderValue("\u062a\u06cc\u06a9");
col_saheb_nam = new TableColumn(4);
col_saheb_nam.setPreferredWidth(x/3-20);
col_saheb_nam.setHeaderValue("\u0646\u0627\u0645 \u0634\u062e\u0635");
col_tarykh = new TableColumn(5);
col_tarykh.setPreferredWidth(x/10);
col_tarykh.setHeaderValue("\u062a\u0627\u0631\u06cc\u062e");
col_noe = new TableColumn(6);
col_noe.setPreferredWidth(50);
col_noe.setHeaderValue("\u0646\u0648\u0639");
col_factno = new TableColumn(7);
col_factno.setPreferredWidth(x/13-10);
col_factno.setHeaderValue("\u0641\u0627\u06a9\u062a\u0648\u0631");

int z=x-(x/6+x/8+x/10+x/3+10+x/10+30+x/13+x/15);
// Replaces the default columns with these eight. The same descriptor is re-applied after F12, a
// header click and the summary button, so all of these must change together.
jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7}, new TableColumn[]{col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
// Hides saheb_hes, kala_hes, bon_code and bon_name. They stay in the dataset because the key
// handlers, exit_proc and make_kholas read them.
jdbTable1.setHiddenColumns(new int[]{8,9,10,11});
jdbTable1.removeEditor();
JLabel  tarykh_lable=new JLabel(" "); //create temp jlabel to transfer renderer statistics to jbytabl
col_tarykh.setCellRenderer(new english_render(  tarykh_lable));
JLabel  factno_lable=new JLabel(" "); //create temp jlabel to transfer renderer statistics to jbytabl
col_factno.setCellRenderer(new sanRender(  factno_lable));
JLabel  noe_lable=new JLabel(" "); //create temp jlabel to transfer renderer statistics to jbytabl
noe_lable.setToolTipText("\u062e = \u062e\u0631\u06cc\u062f / \u0641 = \u0641\u0631\u0648\u0634 / \u0628 \u0641 = \u0628\u0631\u06af\u0634\u062a \u0627\u0632 \u0641\u0631\u0648\u0634 /  \u0628 \u062e = \u0628\u0631\u06af\u0634\u062a \u0627\u0632 \u062e\u0631\u06cc\u062f");
// noe_factor and tik both use tik_render but each has its own label, so the tooltip set above
// appears only on the type column.
col_noe.setCellRenderer(new tik_render(  noe_lable));
JLabel  tas_lable=new JLabel(" "); //create temp jlabel to transfer renderer statistics to jbytabl
col_tasv.setCellRenderer(new tik_render(  tas_lable));
JTextField  saheb_lable=new JTextField(" "); //create temp field to transfer renderer statistics to jbytabl
// The name column is drawn with a text field, not a label, so it can use right-to-left orientation
// and a bevel border.
col_saheb_nam.setCellRenderer(new PersianRender(   saheb_lable));
JLabel  tedad_lable=new JLabel(" "); //create temp jlabel to transfer renderer statistics to jbytabl
col_tedad.setCellRenderer(new NumberRender(   tedad_lable));
JLabel  fi_lable=new JLabel(" "); //create temp jlabel to transfer renderer statistics to jbytabl
col_fi.setCellRenderer(new NumberRender(   fi_lable));
JLabel  mablagh_lable=new JLabel(" "); //create temp jlabel to transfer renderer statistics to jbytabl
col_mablagh.setCellRenderer(new NumberRender(   mablagh_lable));

// All navigation goes through this listener so that the running total follows the cursor. Most
// cases consume the event so the table's own key handling does not also move the selection.
jdbTable1.addKeyListener(new KeyAdapter()
{
 public void keyTyped(KeyEvent e){}
 public void keyPressed(KeyEvent e)
 {

 switch (e.getKeyCode())
 {
// Enter and Space are swallowed so they neither edit nor move.
case (KeyEvent.VK_ENTER):
e.consume();
break;

case (KeyEvent.VK_SPACE):
e.consume();
break;

// Delete clears the mark in memory and at once in the source table, chosen by the noe_factor
// marker read_all wrote. The row is matched on factno, item code and quantity, plus bon_code when
// pub_var.multy_anbar is set. Database errors are ignored.
case (KeyEvent.VK_DELETE):
e.consume();
qds_kardex.setString("tik", " ");
try{
// kharid and forosh markers are compared in their padded form, as read_all stores them; forosh
// rows built from ajza carry the unpadded marker and match none of these branches.
if( qds_kardex.getString("noe_factor").compareToIgnoreCase( " \u062e ") == 0 )pub_var.stmt_data.execute("update kharid set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
if( qds_kardex.getString("noe_factor").compareToIgnoreCase( " \u0641 ") == 0 )pub_var.stmt_data.execute("update forosh set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
if( qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u062e") == 0 )pub_var.stmt_data.execute("update bkharid set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
if( qds_kardex.getString("noe_factor").compareToIgnoreCase( "\u0628 \u0641") == 0 )pub_var.stmt_data.execute("update bforosh set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
// Transfer rows are matched on az_hes or be_hes, and on the matching bon code column, depending on
// which side of enteghal the row came from.
if( qds_kardex.getString("noe_factor").compareToIgnoreCase( "\u06a9\u0633\u0631") == 0 )pub_var.stmt_data.execute("update enteghal set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND az_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND az_bon_code="+qds_kardex.getInt("bon_code"):" "));
if( qds_kardex.getString("noe_factor").compareToIgnoreCase( "\u062c\u0645\u0639") == 0 )pub_var.stmt_data.execute("update enteghal set tik=' '  where factno="+qds_kardex.getInt("factno")+" AND be_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND be_bon_code="+qds_kardex.getInt("bon_code"):" "));

}
catch (Exception er) {}


// On the last row the cursor stays and no total changes; otherwise it steps down and
// show_tah_jam(1) adds the newly reached row.
if(qds_kardex.getRow()==qds_kardex.getRowCount()-1){
e.consume();
break;
}
qds_kardex.next();
show_tah_jam(1);
break;

// Insert only sets the mark in memory; exit_proc later writes pub_var.tick to the database for
// marked rows.
case (KeyEvent.VK_INSERT):
e.consume();
 qds_kardex.setString("tik", "\u221a");
if(qds_kardex.getRow()==qds_kardex.getRowCount()-1){
e.consume();
break;
}
        qds_kardex.next();
        show_tah_jam(1);
        break;

// Moving down adds the newly reached row to the running total. Example: a total of 10 after a
// kharid row of 10, then a forosh row of 4, gives 6.
case (KeyEvent.VK_DOWN):
e.consume();
// On an empty dataset nothing moves and the totals are untouched.
if(qds_kardex.getRow()==qds_kardex.getRowCount()-1||qds_kardex.rowCount()==0){
e.consume();
break;
}
qds_kardex.next();
    lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
show_tah_jam(1);
break;

// The current row must be subtracted before leaving it, so show_tah_jam(-1) runs before prior().
// In the other order the row above would be removed instead.
case (KeyEvent.VK_UP):
 e.consume();
if(qds_kardex.getRow()==0||qds_kardex.rowCount()==0){
e.consume();
  break;
}
     show_tah_jam(-1);
    qds_kardex.prior();
    lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
    break;

case (KeyEvent.VK_ESCAPE):
 exit_proc();
  break;

// Home resets the running total to the first row alone.
case (KeyEvent.VK_HOME):
e.consume();
if(qds_kardex.getRowCount()>=1){
qds_kardex.first();
show_tah_jam(0);
}
lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
  break;
// End recomputes the total from scratch. The first row is counted by show_tah_jam(0), each later
// row is added with the inflow and outflow sign rule, and then the cursor is placed on the last
// row.
case (KeyEvent.VK_END):
e.consume();
if(qds_kardex.getRowCount()>=1){
qds_kardex.first();
show_tah_jam(0);
qds_kardex.next();
while(qds_kardex.inBounds ()){
if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase( "\u062e") !=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase( "\u0628 \u0641")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase( "\u062c\u0645\u0639")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase( "\u0628 \u0645\u0635\u0631\u0641")!=0)
{
tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad") .negate());
tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh") .negate());
}
else{
tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
}
qds_kardex.next();
}
lbl_jam_ted.setText(nf.format(tot_ted));
  lbl_jam_mab.setText(nf.format(tot_mab));
lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
qds_kardex.last(); 
jdbTable1.requestFocus(true);

}
    break;
// Page Up steps back at most line_per_page rows, subtracting each row before leaving it. It stops
// at the first row or when prior() fails.
case (KeyEvent.VK_PAGE_UP):
sww=true;
e.consume();
// The row()>0 test stops before the first row is subtracted, so the total always still includes
// the first row.
for(int j=1;j<=line_per_page&&sww&&qds_kardex.row()>0;j++){ show_tah_jam(-1); sww=qds_kardex.prior();    }
    lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
  break;

// Page Down steps forward at most line_per_page rows, adding each row after reaching it, and stops
// before passing the last row.
case (KeyEvent.VK_PAGE_DOWN):
e.consume();
sww=true;
for(int j=1;j<=line_per_page&&sww&&qds_kardex.row()<qds_kardex.rowCount()-1;j++){ sww=qds_kardex.next();  show_tah_jam(1); }
    lbl_name_bongah.setText(qds_kardex.getString("bon_name"));
    break;

// Same as the spreadsheet button: export, then return to the first row and reseed the total,
// because show_excell leaves the cursor past the end.
case (KeyEvent.VK_F3):
show_excell(qds_kardex);
if(qds_kardex.getRowCount()>=1){
qds_kardex.first();
show_tah_jam(0);
}
  break;

// F12 zeroes fi and mablagh on every row, in memory only. The table is then rebound and the custom
// columns re-applied.
case (KeyEvent.VK_F12):
qds_kardex.first();
while(qds_kardex.inBounds ()){
qds_kardex.setBigDecimal("fi",BigDecimal.ZERO);
qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO);
qds_kardex.next();
}
jdbTable1.setDataSet(qds_kardex);
jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7}, new TableColumn[]{col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
jdbTable1.setHiddenColumns(new int[]{8,9,10,11});
qds_kardex.first();
  break;

 // Hands the current dataset to kardex_kala_chap with the argument 1, then returns to the first
 // row and reseeds the total.
 case (KeyEvent.VK_F8):
    new kardex_kala_chap(null,"",true,qds_kardex,1);
 if(qds_kardex.getRowCount()>=1){
qds_kardex.first();
show_tah_jam(0);
}
   break;

 }


 }

 public void keyReleased(KeyEvent e) {}
});





// Both buttons load the same icon file under pub_var.source_path.
Image im1=(Toolkit.getDefaultToolkit().getImage( pub_var.source_path+"/images/print.png"));
    butt_kholase = new JButton("\u06af\u0632\u0627\u0631\u0634 \u062e\u0644\u0627\u0635\u0647");
    butt_kholase.setFont(new Font("times", Font.PLAIN, 20));
    butt_kholase.setForeground(Color.blue);
    butt_kholase.setHorizontalAlignment(SwingConstants.CENTER);
    butt_kholase.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_kholase.setIcon(new ImageIcon(im1));

Image imj=(Toolkit.getDefaultToolkit().getImage(pub_var.source_path+ "/images/print.png"));
    butt_excel = new JButton("\u062e\u0631\u0648\u062c\u06cc \u0627\u06a9\u0633\u0644");
    butt_excel.setFont(new Font("times", Font.PLAIN, 20));
    butt_excel.setForeground(Color.blue);
    butt_excel.setHorizontalAlignment(SwingConstants.CENTER);
    butt_excel.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_excel.setIcon(new ImageIcon(imj));

    // The inflow and outflow fields are right-aligned, right-to-left and black on white; their
    // setup differs only in the field it applies to.
    txt_vorod.setPreferredSize(new Dimension(300,23));
    txt_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_vorod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,  Color.black,Color.black,Color.black,Color.black));
    txt_vorod.setFont(pub_var.farsi21);
    txt_vorod.setOpaque(true);
    txt_vorod.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
    txt_vorod.setForeground(Color.black);
    txt_vorod.setBackground(Color.white);
    //--------------------------------
    txt_khoroj.setPreferredSize(new Dimension(300,23));
    txt_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_khoroj.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,  Color.black,Color.black,Color.black,Color.black));
    txt_khoroj.setFont(pub_var.farsi21);
    txt_khoroj.setOpaque(true);
    txt_khoroj.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
    txt_khoroj.setForeground(Color.black);
    txt_khoroj.setBackground(Color.white);
    //--------------------------
    lbl_vorod.setPreferredSize(new Dimension(100,23));
    lbl_vorod.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_vorod.setFont(pub_var.times_bold16);

      lbl_khoroj.setPreferredSize(new Dimension(100,23));
    lbl_khoroj.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_khoroj.setFont(pub_var.times_bold16);

// The field was created holding one space, so caret position 1 is valid. On empty text,
// setCaretPosition(1) would throw IllegalArgumentException.
txt_mandeh.setCaretPosition(1);
txt_mandeh.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
    txt_mandeh.setCursor(pub_var.felesh_cursor);
    txt_mandeh.setPreferredSize(new Dimension(200,28));
   txt_mandeh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,  Color.black,Color.black,Color.black,Color.black));
    txt_mandeh.setFont(pub_var.farsi21);
    txt_mandeh.setBackground(Color.orange);

   lbl_mandeh.setFont( pub_var.times_bold16);
   lbl_mandeh.setPreferredSize(new Dimension(100,23));
   lbl_mandeh.setHorizontalAlignment(SwingConstants.RIGHT);
//---------------------------------------top panel settings------------
 x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;
    // The top panel is a seventh of the screen height minus 5 pixels tall.
    jPanel1.setLayout(new XYLayout(x, y/7-5));
   jPanel1.add(lbl_vorod, new XYConstraints(x*41/60+5,y/50-1,x/9, -1));
   jPanel1.add(lbl_khoroj, new XYConstraints(x*41/60+5,y/20+5,x/9, -1));
   jPanel1.add(txt_vorod, new XYConstraints(x*35/70,y/50-5,x/5, 30));
   jPanel1.add(txt_khoroj, new XYConstraints(x*35/70,y/20+8,x/5, 30));
   jPanel1.add(lbl_mandeh, new XYConstraints(x*35/40,y/35-1,x/10, -1));
   jPanel1.add(txt_mandeh, new XYConstraints(x*66/80,y/35-1,x/9, -1));
   jPanel1.add(butt_kholase, new XYConstraints(50,y/30,180, -1));
   jPanel1.add(butt_excel, new XYConstraints(350,y/30,180, -1));

    // The table sits in a scroll pane whose vertical scroll bar is always shown.
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());

    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    lbl_jam_mab.setOpaque(true);
    lbl_jam_mab.setFont(pub_var.adad25.deriveFont(23f));
    lbl_jam_mab.setPreferredSize(new Dimension(400,30));
    lbl_jam_mab.setForeground(Color.BLACK);
    lbl_jam_mab.setBackground(Color.ORANGE.darker());
    lbl_jam_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_mab.setHorizontalAlignment(SwingConstants.RIGHT);


    lbl_jam_ted.setOpaque(true);
    lbl_jam_ted.setFont(pub_var.adad25.deriveFont(23f));
    lbl_jam_ted.setPreferredSize(new Dimension(400,30));
    lbl_jam_ted.setForeground(Color.BLACK);
    lbl_jam_ted.setBackground(Color.orange.darker());
    lbl_jam_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_jam_ted.setHorizontalAlignment(SwingConstants.RIGHT);
//----------------
    lbl_name_bongah.setOpaque(true);
    lbl_name_bongah.setFont(pub_var.adad25.deriveFont(21f));
    lbl_name_bongah.setPreferredSize(new Dimension(400,30));
    lbl_name_bongah.setForeground(Color.BLACK);
    lbl_name_bongah.setBackground(Color.ORANGE.darker());
    lbl_name_bongah.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_name_bongah.setHorizontalAlignment(SwingConstants.RIGHT);

    lbl_name.setFont(pub_var.farsi20);
    lbl_name.setPreferredSize(new Dimension(400,30));
    lbl_name.setForeground(Color.BLACK);
    lbl_name.setBackground(Color.white.darker());
    lbl_name.setHorizontalAlignment(SwingConstants.RIGHT);
//---------------------------

    JLabel jbl1=new JLabel(" Esc = \u0628\u0627\u0632\u06af\u0634\u062a ");
    JLabel jbl2=new JLabel(" Insert = \u062a\u06cc\u06a9 ");
    jbl1.setFont(pub_var.times_bold16);
    jbl2.setFont(pub_var.times_bold16);
    jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=Toolkit.getDefaultToolkit().getScreenSize().height;
   jPanel2.setLayout(new XYLayout(x, y/20+9));
    jPanel2.add(lbl_jam_mab, new XYConstraints(x*3/100-2,y/90-5,x/6-2, -1));
    jPanel2.add(lbl_jam_ted, new XYConstraints(x*30/100+2,y/90-5,x/8, -1));
   // The bon_name label and its caption are added only in multi-store mode. Otherwise
   // lbl_name_bongah is still updated by the key handlers but never shown.
   if(pub_var.multy_anbar ){ jPanel2.add(lbl_name_bongah ,new XYConstraints(x*74/100,   y/90-5,x/6, -1));
 jPanel2.add(lbl_name,new XYConstraints(x*91/100,   y/90-5,x/16, -1)); }


 // Final layout: totals boxes and buttons on top, the table in the centre, the running totals at
 // the bottom.
 getContentPane().add(jPanel1, BorderLayout.NORTH);
getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
getContentPane().add(jPanel2, BorderLayout.SOUTH);
// Closing the window goes through exit_proc so marks are written back. Activation returns focus to
// the table so its key listener gets the keys.
addWindowListener(new WindowAdapter(){
public void windowClosing(WindowEvent e){
exit_proc();
}
public void windowActivated(WindowEvent e){
jdbTable1.requestFocus(true);
}

}
);
  // A header click can re-sort the table because column sort is enabled; afterwards the custom
  // column set is re-applied so the headers and renderers stay.
  jdbTable1.getTableHeader().addMouseListener(new MouseAdapter(){
     public void mouseClicked(MouseEvent e){
jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7}, new TableColumn[]{col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
     }
   }
   );

    // Collapses qds_kardex into summary rows via make_kholas, sorts them by saheb_nam through
    // pub_var.sort_table, and re-applies the columns. The detail rows are replaced in memory and
    // are not rebuilt here.
    butt_kholase.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){
  int x=(pub_var.Scr_Size.width-900)/2;
make_kholas();
 pub_var.sort_table(qds_kardex, "saheb_nam");
  jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3,4,5,6,7}, new TableColumn[]{col_mablagh,col_fi,col_tedad,col_tasv,col_saheb_nam,col_tarykh,col_noe,col_factno}));
jdbTable1.requestFocus(true);
    }
     }
  );

 // Exports, then returns to the first row and reseeds the total, since show_excell leaves the
 // cursor past the end.
 butt_excel.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){
     show_excell(qds_kardex);
if(qds_kardex.getRowCount()>=1){
qds_kardex.first();
show_tah_jam(0);
}
     }}
     );
jdbTable1.setOpaque(true);
tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    txt_mandeh.setOpaque(true);

    }

 /**
  * Groups rows after sorting by saheb_hes, then noe_factor; a group ends when noe_factor or the
  * first ten characters of saheb_hes change. Each group becomes one row in temp with summed tedad
  * and mablagh, fi zero, factno and bon_code zero, and the name looked up for the shortened code.
  * qds_kardex is then emptied and refilled from temp. Example: two rows of the same type and
  * prefix with tedad 2 and 3 and mablagh 20 and 45 become one row with tedad 5 and mablagh 75.
  */
 private void make_kholas(){
  String thes="";
  String tnam="";
  String tnoe="";
  String tkhes="";
  String tknam="";
  BigDecimal tted= BigDecimal.ZERO;
  BigDecimal tmab= BigDecimal.ZERO;

 // temp is opened with the same column layout as qds_kardex, so rows can be copied across field by
 // field.
 QueryDataSet temp=new QueryDataSet();
pub_var.query(temp,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
temp.open();
temp.setRowId("factno", true );

// Both keys ascending, so the rows of one account and type sit next to each other for the grouping
// loop.
qds_kardex.setSort(new SortDescriptor("", new String[] {"saheb_hes","noe_factor"}, new boolean[] {false,false},null,0));
qds_kardex.first();
thes=qds_kardex.getString("saheb_hes");
tnoe=qds_kardex.getString("noe_factor");
while(qds_kardex.inBounds()){
tted= BigDecimal.ZERO;
tmab= BigDecimal.ZERO;
tkhes=qds_kardex.getString("kala_hes");
tnam=qds_kardex.getString("saheb_nam");
thes=qds_kardex.getString("saheb_hes");
tnoe=qds_kardex.getString("noe_factor");
   // Only the first ten characters of saheb_hes are compared, so codes that differ after that
   // position fall into the same group.
   while(qds_kardex.inBounds()&&qds_kardex.getString("noe_factor").compareToIgnoreCase(tnoe)==0&&pub_var.substr(qds_kardex.getString("saheb_hes"),1,10).compareToIgnoreCase(pub_var.substr(thes,1,10))==0) {
       tted=tted.add(qds_kardex.getBigDecimal("tedad"));
       tmab=tmab.add(qds_kardex.getBigDecimal("mablagh"));
       qds_kardex.next(); 
    }
temp.insertRow(false);
temp.setInt("factno", 0);
temp.setString("bon_name", "");
temp.setInt("bon_code", 0);
temp.setString("factdate","");
thes=pub_var.substr(thes,1,10)+"0   ";
c_p.cod_to_name(thes);
temp.setString("saheb_nam",pub_var.name_hesab );
temp.setString("saheb_hes", thes);
temp.setString("kala_hes", tkhes);
temp.setString("noe_factor",tnoe);
temp.setBigDecimal("tedad",tted );
temp.setBigDecimal("mablagh",tmab );
temp.setBigDecimal("fi",BigDecimal.ZERO);
temp.setString("tik", " ");

}

// Drops every detail row in memory before copying the summary rows in.
qds_kardex.deleteAllRows();
temp.first();
        while(temp.inBounds()){
       qds_kardex.insertRow(false);
       qds_kardex.setInt("factno", temp.getInt("factno"));
       qds_kardex.setString("factdate", temp.getString("factdate"));
       qds_kardex.setString("bon_name",  temp.getString("bon_name"));
       qds_kardex.setInt("bon_code",  temp.getInt("bon_code"));
       qds_kardex.setString("factdate", temp.getString("factdate"));
       qds_kardex.setString("saheb_nam", temp.getString("saheb_nam"));
       qds_kardex.setString("saheb_hes",  temp.getString("saheb_hes"));
       qds_kardex.setString("kala_hes", temp.getString("kala_hes"));
       qds_kardex.setString("noe_factor", temp.getString("noe_factor"));

       qds_kardex.setBigDecimal("tedad", temp.getBigDecimal("tedad"));
       qds_kardex.setBigDecimal("fi", temp.getBigDecimal("fi"));
       qds_kardex.setBigDecimal("mablagh", temp.getBigDecimal("mablagh"));
       qds_kardex.setString("tik", temp.getString("tik"));
           temp.next();
        }
// temp is discarded after the copy; cancel() drops its pending inserts before close.
temp.cancel();
temp.close();
qds_kardex.first();
 }

  /**
   * Adds each row's tedad to inflow or outflow by noe_factor and fills the three boxes with
   * inflow, outflow and inflow minus outflow. It leaves the cursor past the last row. Example:
   * kharid rows of 10 and 5 and a forosh row of 4 give 15, 4 and 11.
   */
  void calcul_mandeh(){
BigDecimal kol_vorod= new BigDecimal(0);
BigDecimal kol_khoroj= new BigDecimal(0);

qds_kardex.first();
boolean sw=true;
// An empty dataset skips the loop, so the boxes show zeros.
if(qds_kardex.rowCount()==0) sw=false;
while(sw){

        // Inflow is the trimmed kharid marker, so the padded form matches, plus the bforosh
        // marker, the be-side transfer marker and two further markers. Every other type, including
        // forosh, bkharid and az-side transfers, counts as outflow.
        if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u062e") !=0  && qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u0645 \u062e") !=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0641")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u062c\u0645\u0639")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0645\u0635\u0631\u0641")!=0 )
        {
         kol_khoroj = kol_khoroj.add(qds_kardex.getBigDecimal("tedad"));
        }
       else{
         kol_vorod = kol_vorod.add(qds_kardex.getBigDecimal("tedad"));
        }

sw = qds_kardex.next();
}


txt_vorod.setText(nf.format(kol_vorod));
txt_khoroj.setText(nf.format(kol_khoroj));
txt_mandeh.setText(nf.format(kol_vorod.add(kol_khoroj.negate())));
jdbTable1.requestFocus(true);

}

  /**
   * Keeps tot_ted and tot_mab as the signed sum of tedad and mablagh from the first row to the
   * current one, using the inflow rule of calcul_mandeh. kodom 0 restarts the sum at the current
   * row, 1 adds the current row after a step down, and -1 takes the current row back out before a
   * step up, hence its reversed signs. Example: with kharid 10 then forosh 4, Home gives 10, Down
   * gives 6 and Up gives 10 again.
   */
  public void  show_tah_jam(int kodom){
switch(kodom){

  case(-1):
        if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u062e") !=0 && qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u0645 \u062e") !=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0641")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u062c\u0645\u0639")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0645\u0635\u0631\u0641")!=0 )
        {

        tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
        tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
        }
       else{
       tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad") .negate());
        tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh") .negate());
        }

break;

  case(0):
   tot_ted=new BigDecimal(0);
                 tot_mab=new BigDecimal(0);
        if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u062e") !=0 && qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u0645 \u062e") !=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0641")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u062c\u0645\u0639")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0645\u0635\u0631\u0641")!=0 )
          {
          tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad") .negate());
          tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh") .negate());
          }
         else{
           tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
          tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
         }

break;

  case(1):

             if( qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u062e") !=0 && qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u0645 \u062e") !=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0641")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u062c\u0645\u0639")!=0 && qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0645\u0635\u0631\u0641")!=0 )
        {

        tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad") .negate());
        tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh") .negate());
        }
       else{
       tot_ted=tot_ted.add(qds_kardex.getBigDecimal("tedad"));
        tot_mab=tot_mab.add(qds_kardex.getBigDecimal("mablagh"));
        }

        break;

}
// Any other kodom value leaves the sums unchanged but still refreshes the labels and refocuses the
// table.
lbl_jam_ted.setText(nf.format(tot_ted));
  lbl_jam_mab.setText(nf.format(tot_mab));
jdbTable1.requestFocus(true);

                 }

  // for substring
static String  substr(String in,int beg , int tol){return in.substring(beg-1,beg+tol-1);}

  // for string literals in sql text
private static String sql_str(Object in){return String.valueOf(in).replace("'", "''");}

 /**
  * Writes pub_var.tick into the source record of each row whose tik is not blank, then closes the
  * dialog. The whole loop sits in one try block, so the first exception stops the remaining writes
  * and is only printed. Rows cleared by Delete were already written as blank.
  */
 public void exit_proc(){
     try{
qds_kardex.first();
  while(qds_kardex.inBounds()){

// Rows are matched exactly as in the Delete handler; each noe_factor marker selects one table, and
// enteghal rows use the az or be columns.
if(qds_kardex.getString("tik").trim().length()!=0){
    if( qds_kardex.getString("noe_factor").compareToIgnoreCase(" \u062e ") == 0 )pub_var.stmt_data.execute("update kharid set tik='"+sql_str(pub_var.tick)+"'  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
    if( qds_kardex.getString("noe_factor").compareToIgnoreCase(" \u0641 ") == 0 )pub_var.stmt_data.execute("update forosh set tik='"+sql_str(pub_var.tick)+"'  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
    if( qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u062e") == 0 )pub_var.stmt_data.execute("update bkharid set tik='"+sql_str(pub_var.tick)+"'  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
    if( qds_kardex.getString("noe_factor").compareToIgnoreCase("\u0628 \u0641") == 0 )pub_var.stmt_data.execute("update bforosh set tik='"+sql_str(pub_var.tick)+"'  where factno="+qds_kardex.getInt("factno")+" AND kala_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND bon_code="+qds_kardex.getInt("bon_code"):" "));
    if( qds_kardex.getString("noe_factor").compareToIgnoreCase("\u06a9\u0633\u0631") == 0 )pub_var.stmt_data.execute("update enteghal set tik='"+sql_str(pub_var.tick)+"'  where factno="+qds_kardex.getInt("factno")+" AND az_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND az_bon_code="+qds_kardex.getInt("bon_code"):" "));
    if( qds_kardex.getString("noe_factor").compareToIgnoreCase("\u062c\u0645\u0639") == 0 )pub_var.stmt_data.execute("update enteghal set tik='"+sql_str(pub_var.tick)+"'  where factno="+qds_kardex.getInt("factno")+" AND be_hes='"+sql_str(qds_kardex.getString("kala_hes"))+"' AND  tedad="+qds_kardex.getBigDecimal("tedad")+(pub_var.multy_anbar?" AND be_bon_code="+qds_kardex.getInt("bon_code"):" "));
}




       qds_kardex.next();
        }
}
catch(Exception exception )
 {exception.printStackTrace ( );}

// cancel() drops unposted in-memory changes, including the rows read_all inserted, before the
// dataset is closed.
qds_kardex.cancel();
qds_kardex.close();
last_frm.getContentPane ().removeAll ();
dispose();
// System.gc() only asks the JVM for a collection.
System.gc();
 }


/**
 * Draws saheb_nam in a right-to-left text field whose font depends on whether the screen is wider
 * than 1024 pixels. One field paints every cell of the column, so each call must reset its text
 * and colours.
 */
public class PersianRender implements TableCellRenderer
{
JTextField n_lable;
public PersianRender(JTextField in_lable){
 n_lable=in_lable;
if( pub_var.Scr_Size.width>1024 ) n_lable.setFont(pub_var.farsi21.deriveFont(23f));
    else  n_lable.setFont(pub_var.times_plain18);
n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
n_lable.setBorder(BorderFactory.createBevelBorder( -1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
}

public Component getTableCellRendererComponent(
            JTable table, Object val, boolean isSelected, boolean hasFocus,
            int row, int column) {
// A null value, or a toString() that returns null, falls back to a blank placeholder.
if(val!=null&&val.toString()!=null){
n_lable.setText(val.toString());
}
else{
n_lable.setText("          ");
}
// Selected cells are white on pub_var.abi_brith whether or not they have focus; the focus branch
// differs only by recording the column.
if(isSelected)
{
    rowno=row;
    if(hasFocus){
      colno=column;
      n_lable.setForeground(Color.white);
      n_lable.setBackground( pub_var.abi_brith);
  }else{
      n_lable.setForeground(Color.white);
      n_lable.setBackground( pub_var.abi_brith);
  }
}else
{
n_lable.setForeground(Color.WHITE);
n_lable.setBackground(abi);
}
return n_lable;
}
}

/**
 * Centres factdate text in pub_var.adad25; a null value shows an empty date pattern instead.
 */
public class english_render implements TableCellRenderer{

 JLabel e_lable;
public english_render(JLabel en_lable){
 e_lable=en_lable;
e_lable.setOpaque(true);
e_lable.setFont(pub_var.adad25);
e_lable.setHorizontalAlignment(SwingConstants.CENTER);

}

public Component getTableCellRendererComponent(
            JTable table, Object val, boolean isSelected, boolean hasFocus,
            int row, int column) {
if(val!=null&&val.toString()!=null){
e_lable.setText(val.toString());
}
else{
e_lable.setText("  /  /  ");
}
if(isSelected)
{
    // Records the selected row and, with focus, the column in the outer fields.
    rowno=row;
    if(hasFocus){
      colno=column;
      e_lable.setForeground(Color.white);
      e_lable.setBackground( pub_var.abi_brith);
  }else{
      e_lable.setForeground(Color.white);
      e_lable.setBackground( pub_var.abi_brith);
  }
}else
{
e_lable.setForeground(Color.white);
e_lable.setBackground(abi);
}
return e_lable;
}
}


/**
 * Serves both the tik and noe_factor columns and shows values as stored, so padded markers keep
 * their spaces.
 */
public class tik_render implements TableCellRenderer{

 JLabel t_lable;
public tik_render(JLabel en_lable){
 t_lable=en_lable;
t_lable.setOpaque(true);
t_lable.setFont(pub_var.times_bold16);
t_lable.setHorizontalAlignment(SwingConstants.CENTER);

}

public Component getTableCellRendererComponent(
            JTable table, Object val, boolean isSelected, boolean hasFocus,
            int row, int column) {
if(val!=null&&val.toString()!=null){
t_lable.setText(val.toString());
}
else{
t_lable.setText(" ");
}
if(isSelected)
{
    rowno=row;
    if(hasFocus){
      colno=column;
      t_lable.setForeground(Color.white);
      t_lable.setBackground( pub_var.abi_brith);
  }else{
      t_lable.setForeground(Color.white);
      t_lable.setBackground( pub_var.abi_brith);
  }
}else
{
t_lable.setForeground(Color.white);
t_lable.setBackground(abi);
}
return t_lable;
}
}


/**
 * Formats numeric cells through nf and then replaces every period with a slash. Example: in a
 * locale with comma grouping and a period decimal, 1234.5 becomes 1,234.5 and then 1,234/5. Blank
 * placeholders trim to empty and skip the formatting.
 */
public class NumberRender implements TableCellRenderer
{
JLabel d_lable;
public NumberRender(JLabel in_lable){
 d_lable=in_lable;
d_lable.setOpaque(true);
d_lable.setFont(pub_var.adad25);
d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
}

public Component getTableCellRendererComponent(
            JTable table, Object val, boolean isSelected, boolean hasFocus,
            int row, int column) {
//--number
if(val!=null&&val.toString()!=null){
d_lable.setText(val.toString());
}
else{
d_lable.setText("          ");
}
//-------------
if(d_lable.getText().trim().length()!=0) d_lable.setText(nf.format(Double.valueOf(d_lable.getText())).replace(".","/"));
//------------
if(isSelected)
{
    rowno=row;
    if(hasFocus){
      colno=column;
      d_lable.setForeground(Color.white);
      d_lable.setBackground( pub_var.abi_brith);
  }else{
      d_lable.setForeground(Color.white);
      d_lable.setBackground( pub_var.abi_brith);
  }
}else
{
d_lable.setForeground(Color.white);
d_lable.setBackground(abi);
      }
return d_lable;
}
}




/**
 * Right-aligns factno in pub_var.adad23 without number formatting, so invoice numbers show without
 * grouping separators.
 */
public class sanRender implements TableCellRenderer
{
 JLabel s_lable;
public sanRender(JLabel in_lable){
 s_lable=in_lable;
s_lable.setOpaque(true);
s_lable.setFont(pub_var.adad23);
s_lable.setHorizontalAlignment(SwingConstants.RIGHT);
}

public Component getTableCellRendererComponent(
            JTable table, Object val, boolean isSelected, boolean hasFocus,
            int row, int column) {
if(val!=null&&val.toString()!=null){
s_lable.setText(val.toString());
}
else{
s_lable.setText("          ");
}
//-------------
if(s_lable.getText().trim().length()!=0) s_lable.setText(s_lable.getText());
//------------
if(isSelected)
{
    rowno=row;
    if(hasFocus){
      colno=column;
      s_lable.setForeground(Color.white);
      s_lable.setBackground( pub_var.abi_brith);
  }else{
      s_lable.setForeground(Color.white);
      s_lable.setBackground( pub_var.abi_brith);
  }
}else
{
s_lable.setForeground(Color.white);
s_lable.setBackground(abi);
      }
return s_lable;
}
}
  /**
   * Appends rows to qds_kardex from each source in turn and shows the current source in pw's
   * title. Each query uses one of three item filters: with kol only, characters 1–4 match; with
   * kol and moin, 1–4 and 6–9 match; with all three, the code must match exactly. All sources
   * except ajza also use an inclusive factdate range from pub_var.rcvd to pub_var.wrtd. Any
   * exception shows a message, and the rows added so far stay.
   */
  void  read_all (){
        BigDecimal tmab= BigDecimal.ZERO;
        BigDecimal tted= BigDecimal.ZERO;
        String cond="";
        boolean sw=true;
        String cond_anb=" ";
        // The bon_code filter is added only in multi-store mode with a non-zero pub_var.temp_int.
        if(pub_var.multy_anbar&&pub_var.temp_int!=0) cond_anb=" AND BON_CODE="+pub_var.temp_int+" ";
        // The date bounds are escaped by doubling single quotes before being put into the SQL
        // literals.
        String rcvd=sql_str(pub_var.rcvd);
        String wrtd=sql_str(pub_var.wrtd);


   try{
     pw.setTitle("\u062e\u0648\u0627\u0646\u062f\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u062e\u0631\u06cc\u062f \u062e\u0627\u0631\u062c\u06cc ");
     pw.update(pw.getGraphics());

        // If pub_var.kol_cod is 0, none of the three branches applies and cond keeps its previous
        // text.
        if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,tedad  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid_kha where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,tedad  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid_kha where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond="select  factno,factdate,saheb_nam,tedad  ,saheb_hes,kala_hes,bon_code,bon_name  from kharid_kha where kala_hes = '"+cod.toString()+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;


     pub_var.query(qds_temp,cond);
     qds_temp.open();
     qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true );

sw=true;
if(qds_temp.rowCount()==0) sw=false;
while(sw){
// kharid_kha rows carry no price: fi and mablagh are zero and tik is blank. They get the same
// padded marker as kharid rows, so they count as inflow.
qds_kardex.insertRow(false);
       qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name",  qds_temp.getString("bon_name"));
       qds_kardex.setInt("bon_code",  qds_temp.getInt("bon_code"));
       qds_kardex.setString("factdate", qds_temp.getString("factdate"));
       qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
       qds_kardex.setString("saheb_hes",  qds_temp.getString("saheb_hes"));
       qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
       qds_kardex.setString("noe_factor", " \u062e ");
       qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
       qds_kardex.setBigDecimal("fi", BigDecimal.ZERO);
       qds_kardex.setBigDecimal("mablagh", BigDecimal.ZERO);
       qds_kardex.setString("tik", " ");
sw = qds_temp.next();
}
qds_temp.close();





   pw.setTitle("\u062e\u0648\u0627\u0646\u062f\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u062e\u0631\u06cc\u062f \u062f\u0627\u062e\u0644\u06cc");
   pw.update(pw.getGraphics());

        if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from kharid where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from kharid where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from kharid where kala_hes = '"+cod.toString()+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;

     pub_var.query(qds_temp,cond);
     qds_temp.open();
     qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true );

sw=true;
if(qds_temp.rowCount()==0) sw=false;
while(sw){
  qds_kardex.insertRow(false);
       qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name",  qds_temp.getString("bon_name"));
       qds_kardex.setInt("bon_code",  qds_temp.getInt("bon_code"));
       qds_kardex.setString("factdate", qds_temp.getString("factdate"));
       qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
       qds_kardex.setString("saheb_hes",  qds_temp.getString("saheb_hes"));
       qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
       qds_kardex.setString("noe_factor", " \u062e ");
       qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
       // mablagh becomes mablagh plus haml_joz minus takhfif_joz, and fi is that divided by tedad
       // in double arithmetic. Example: mablagh 1000, haml_joz 50, takhfif_joz 30 and tedad 4 give
       // 1020 and 255. A zero quantity sets both to zero instead of dividing.
       if(qds_temp.getBigDecimal("tedad").floatValue()!=0) {tmab=qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("haml_joz")).add(qds_temp.getBigDecimal("takhfif_joz").negate());
                                                            tted=qds_temp.getBigDecimal("tedad");
                                                            qds_kardex.setBigDecimal("mablagh",tmab);
                                                            // new BigDecimal(double) keeps the full binary
                                                            // expansion of the quotient, so fi can carry many
                                                            // decimals; screens show it through nf.
                                                            qds_kardex.setBigDecimal("fi", new BigDecimal(tmab.doubleValue()/tted.doubleValue()));
                                                            }
       else {qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO); qds_kardex.setBigDecimal("fi", BigDecimal.ZERO);}
       qds_kardex.setString("tik", qds_temp.getString("tik"));
sw = qds_temp.next();
}
qds_temp.close();

        
    pw.setTitle("\u062e\u0648\u0627\u0646\u062f\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u0641\u0631\u0648\u0634 ");
 pw.update(pw.getGraphics());
        if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from forosh where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from forosh where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik from forosh where kala_hes = '"+cod.toString()+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;

 pub_var.query(qds_temp,cond);
 qds_temp.open();
 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true );

sw=true;
if(qds_temp.rowCount()==0) sw=false;
while(sw){
  qds_kardex.insertRow(false);
       qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name",  qds_temp.getString("bon_name"));
       qds_kardex.setInt("bon_code",  qds_temp.getInt("bon_code"));
       qds_kardex.setString("factdate", qds_temp.getString("factdate"));
       qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
       qds_kardex.setString("saheb_hes",  qds_temp.getString("saheb_hes"));
       qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
       // fi and mablagh set for forosh rows here are later replaced by repl_fi_kharid_in_forosh
       // with the moving-average price.
       qds_kardex.setString("noe_factor", " \u0641 ");
       qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
       if(qds_temp.getBigDecimal("tedad").floatValue()!=0) {tmab=qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("haml_joz")).add(qds_temp.getBigDecimal("takhfif_joz").negate());
                                                            tted=qds_temp.getBigDecimal("tedad");
                                                            qds_kardex.setBigDecimal("mablagh",tmab);
                                                            qds_kardex.setBigDecimal("fi", new BigDecimal(tmab.doubleValue()/tted.doubleValue()));
                                                            }
       else {qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO); qds_kardex.setBigDecimal("fi", BigDecimal.ZERO);}
       qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("takhfif_joz").negate()));
       qds_kardex.setString("tik", qds_temp.getString("tik"));

sw = qds_temp.next();

}
qds_temp.close();



pw.setTitle("\u062e\u0648\u0627\u0646\u062f\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u0628\u0631\u06af\u0634\u062a \u0627\u0632 \u062e\u0631\u06cc\u062f ");
pw.update(pw.getGraphics());
        if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bkharid where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bkharid where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bkharid where kala_hes = '"+cod.toString()+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;

 pub_var.query(qds_temp,cond);
 qds_temp.open();
 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true );

sw=true;
if(qds_temp.rowCount()==0) sw=false;
while(sw){
  qds_kardex.insertRow(false);
       qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name",  qds_temp.getString("bon_name"));
       qds_kardex.setInt("bon_code",  qds_temp.getInt("bon_code"));
       qds_kardex.setString("factdate", qds_temp.getString("factdate"));
       qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
       qds_kardex.setString("saheb_hes",  qds_temp.getString("saheb_hes"));
       qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
       // bkharid rows count as outflow, and repl_fi_kharid_in_forosh also reprices them at the
       // moving average.
       qds_kardex.setString("noe_factor", "\u0628 \u062e");
       qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
       if(qds_temp.getBigDecimal("tedad").floatValue()!=0) {tmab=qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("haml_joz")).add(qds_temp.getBigDecimal("takhfif_joz").negate());
                                                            tted=qds_temp.getBigDecimal("tedad");
                                                            qds_kardex.setBigDecimal("mablagh",tmab);
                                                            qds_kardex.setBigDecimal("fi", new BigDecimal(tmab.doubleValue()/tted.doubleValue()));
                                                            }
       else {qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO); qds_kardex.setBigDecimal("fi", BigDecimal.ZERO);}
       qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("takhfif_joz").negate()));
       qds_kardex.setString("tik", qds_temp.getString("tik"));

sw = qds_temp.next();
}
qds_temp.close();


    pw.setTitle("\u062e\u0648\u0627\u0646\u062f\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc  \u0628\u0631\u06af\u0634\u062a \u0627\u0632 \u0641\u0631\u0648\u0634 ");
 pw.update(pw.getGraphics());
        if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bforosh where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bforosh where substring(kala_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      substring(kala_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond="select  factno,factdate,saheb_nam,noe_factor,tedad,fi,mablagh  ,saheb_hes,kala_hes,bon_code,bon_name ,takhfif_joz ,haml_joz ,tik  from bforosh where kala_hes = '"+cod.toString()+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'"+cond_anb;

 pub_var.query(qds_temp,cond);
 qds_temp.open();
 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true );

sw=true;
if(qds_temp.rowCount()==0) sw=false;
while(sw){
  qds_kardex.insertRow(false);
       qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name",  qds_temp.getString("bon_name"));
       qds_kardex.setInt("bon_code",  qds_temp.getInt("bon_code"));
       qds_kardex.setString("factdate", qds_temp.getString("factdate"));
       qds_kardex.setString("saheb_nam", qds_temp.getString("saheb_nam"));
       qds_kardex.setString("saheb_hes",  qds_temp.getString("saheb_hes"));
       qds_kardex.setString("kala_hes", qds_temp.getString("kala_hes"));
       // bforosh rows count as inflow and feed the moving average in repl_fi_kharid_in_forosh.
       qds_kardex.setString("noe_factor", "\u0628 \u0641");
       qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
       if(qds_temp.getBigDecimal("tedad").floatValue()!=0) {tmab=qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("haml_joz")).add(qds_temp.getBigDecimal("takhfif_joz").negate());
                                                            tted=qds_temp.getBigDecimal("tedad");
                                                            qds_kardex.setBigDecimal("mablagh",tmab);
                                                            qds_kardex.setBigDecimal("fi", new BigDecimal(tmab.doubleValue()/tted.doubleValue()));
                                                            }
       else {qds_kardex.setBigDecimal("mablagh",BigDecimal.ZERO); qds_kardex.setBigDecimal("fi", BigDecimal.ZERO);}
       qds_kardex.setBigDecimal("mablagh",qds_temp.getBigDecimal("mablagh").add(qds_temp.getBigDecimal("takhfif_joz").negate()));
       qds_kardex.setString("tik", qds_temp.getString("tik"));

sw = qds_temp.next();

}

qds_temp.close();

//----------------------   
                 {
// Transfers decide whether to filter by store from pub_var.temp_str, while the other sources test
// multy_anbar and temp_int.
String sec_cond="";
if(pub_var.temp_str !=null&&pub_var.temp_str.trim().length()!=0) sec_cond=" AND az_bon_code="+pub_var.temp_int+" ";
else sec_cond ="  ";

    pw.setTitle("\u062e\u0648\u0627\u0646\u062f\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc  \u0627\u0646\u062a\u0642\u0627\u0644");
 pw.update(pw.getGraphics());     
        if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond="select  factno,factdate,tedad,fi,mablagh  ,az_hes,az_nam,az_bon_code,az_bon_name,tik  from enteghal where substring(az_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"' "+sec_cond;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond="select  factno,factdate,tedad,fi,mablagh  ,az_hes,az_nam,az_bon_code,az_bon_name,tik  from enteghal where substring(az_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      substring(az_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"' "+sec_cond;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond="select  factno,factdate,tedad,fi,mablagh  ,az_hes,az_nam,az_bon_code,az_bon_name,tik  from enteghal where az_hes = '"+cod.toString()+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'  "+sec_cond;



 pub_var.query(qds_temp,cond);
 qds_temp.open();
 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true );

sw=true;
if(qds_temp.rowCount()==0) sw=false;
while(sw){
  // Each az-side transfer becomes an outflow row named as a transfer with saheb_hes 0-0-0. It
  // keeps the transfer's own fi and mablagh, because repl_fi_kharid_in_forosh does not touch its
  // marker.
  qds_kardex.insertRow(false);
       qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       // bon_name and bon_code come from the az_ columns so Delete and exit_proc can match them
       // against az_bon_code.
       qds_kardex.setString("bon_name",  qds_temp.getString("az_bon_name"));
       qds_kardex.setInt("bon_code",  qds_temp.getInt("az_bon_code"));
       qds_kardex.setString("factdate", qds_temp.getString("factdate"));
       qds_kardex.setString("saheb_nam", "\u0627\u0646\u062a\u0642\u0627\u0644");
       qds_kardex.setString("saheb_hes", "0-0-0");
       qds_kardex.setString("kala_hes",  qds_temp.getString("az_hes"));
       qds_kardex.setString("noe_factor", "\u06a9\u0633\u0631");
       qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
       qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
       qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
       qds_kardex.setString("tik", qds_temp.getString("tik"));

sw = qds_temp.next();

}//end of while

}

qds_temp.close();
String sec_cond="";
if(pub_var.temp_str !=null&&pub_var.temp_str.trim().length()!=0) sec_cond=" AND be_bon_code="+pub_var.temp_int+" ";
else sec_cond ="  ";


if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond="select  factno,factdate,tedad,fi,mablagh  ,be_hes,be_nam,be_bon_code,be_bon_name,tik  from enteghal where substring(be_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"' "+sec_cond;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond="select  factno,factdate,tedad,fi,mablagh  ,be_hes,be_nam,be_bon_code,be_bon_name,tik  from enteghal where substring(be_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      substring(be_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"' "+sec_cond;
        if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond="select  factno,factdate,tedad,fi,mablagh  ,be_hes,be_nam,be_bon_code,be_bon_name,tik  from enteghal where be_hes = '"+cod.toString()+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"' "+sec_cond;

 pub_var.query(qds_temp,cond);
 qds_temp.open();
 qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true );

sw=true;
if(qds_temp.rowCount()==0) sw=false;
while(sw){
  // be-side transfers are the inflow counterpart; bon columns come from be_ so write-back matches
  // be_bon_code.
  qds_kardex.insertRow(false);
       qds_kardex.setInt("factno", qds_temp.getInt("factno"));
       qds_kardex.setString("bon_name",  qds_temp.getString("be_bon_name"));
       qds_kardex.setInt("bon_code",  qds_temp.getInt("be_bon_code"));
       qds_kardex.setString("factdate", qds_temp.getString("factdate"));
       qds_kardex.setString("saheb_nam", "\u0627\u0646\u062a\u0642\u0627\u0644");
       qds_kardex.setString("saheb_hes", "0-0-0");
       qds_kardex.setString("kala_hes",  qds_temp.getString("be_hes"));
       qds_kardex.setString("noe_factor", "\u062c\u0645\u0639");
       qds_kardex.setBigDecimal("tedad", qds_temp.getBigDecimal("tedad"));
       qds_kardex.setBigDecimal("fi", qds_temp.getBigDecimal("fi"));
       qds_kardex.setBigDecimal("mablagh", qds_temp.getBigDecimal("mablagh"));
       qds_kardex.setString("tik", qds_temp.getString("tik"));
sw = qds_temp.next();

}

qds_temp.close();

// Only when pub_var.tolid_sanaty is set: for each ajza row whose az_hes matches the item code,
// each forosh and bforosh row for that ajza row's kala_hes within the dates adds a synthetic row
// for the component. tedad is the ajza quantity times the sold quantity, fi is pub_var.kharid read
// after cod_to_name on the component code, and mablagh is tedad times fi.
if(pub_var.tolid_sanaty ){
qds_temp.close();
QueryDataSet qds_for=new QueryDataSet();
String cond_for="";
if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond="select  kala_hes ,az_hes ,az_name ,tedad ,fi ,mablagh ,vahed  from ajza  where substring(az_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"'";
if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond="select  kala_hes ,az_hes ,az_name ,tedad ,fi ,mablagh ,vahed  from ajza where substring(az_hes FROM 1  FOR 4)='"+substr(cod,1,4)+"' AND "+
"      substring(az_hes FROM 6  FOR 4)='"+substr(cod,6,4)+"'";
if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond="select  kala_hes ,az_hes ,az_name ,tedad ,fi ,mablagh ,vahed  from ajza where   az_hes = '"+cod.toString()+"'";
pub_var.query(qds_temp,cond);
qds_temp.open();
qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(), true );
while(qds_temp.inBounds()){
// create forosh kala ...............................................
cond_for="";
// Sales are filtered on the ajza row's kala_hes at the same match level as the item filter, with
// no store condition.
if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond_for="select  tedad ,kala_hes ,factdate,factno from forosh where substring(kala_hes FROM 1  FOR 4)='"+sql_str(substr(qds_temp.getString("kala_hes"),1,4))+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'";
if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond_for="select  tedad ,kala_hes ,factdate,factno from forosh where substring(kala_hes FROM 1  FOR 4)='"+sql_str(substr(qds_temp.getString("kala_hes"),1,4))+"' AND "+
"  substring(kala_hes FROM 6  FOR 4)='"+sql_str(substr(qds_temp.getString("kala_hes"),6,4))+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'";
if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond_for="select  tedad ,kala_hes ,factdate,factno from forosh where kala_hes = '"+sql_str(qds_temp.getString("kala_hes"))+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'";
pub_var.query(qds_for,cond_for);
qds_for.open();
qds_for.setRowId("factno", true );
qds_for.first();
while(qds_for.inBounds()){
qds_kardex.insertRow(false);
qds_kardex.setInt("factno", qds_for.getInt("factno"));
qds_kardex.setString("factdate", qds_for.getString("factdate"));
qds_kardex.setString("saheb_nam", "\u0645\u0635\u0631\u0641 \u062a\u0648\u0644\u06cc\u062f");
qds_kardex.setString("saheb_hes", "0-0-0");
qds_kardex.setString("kala_hes", qds_temp.getString("az_hes"));
// Stored with the unpadded forosh marker. repl_fi_kharid_in_forosh trims, so it reprices these
// rows; exit_proc compares the padded form, so it does not write them back.
qds_kardex.setString("noe_factor", "\u0641");
// Example: 3 components per unit and 5 units sold give tedad 15.
qds_kardex.setBigDecimal("tedad", (qds_temp.getBigDecimal("tedad").multiply((qds_for.getBigDecimal("tedad")))));
c_p.cod_to_name(qds_temp.getString("az_hes"));
qds_kardex.setBigDecimal("fi", pub_var.kharid);
qds_kardex.setBigDecimal("mablagh", qds_kardex.getBigDecimal("tedad").multiply(pub_var.kharid));
qds_for.next();
   }
qds_for.cancel();
qds_for.close();

qds_temp.next();
}//end of make forosh
qds_temp.first();

while(qds_temp.inBounds()){

// create bforosh kala .................................................
cond_for="";
if( pub_var.kol_cod!=0&&pub_var.moin_cod==0&&pub_var.taf_cod==0) cond_for="select  tedad ,kala_hes ,factdate,factno from bforosh where substring(kala_hes FROM 1  FOR 4)='"+sql_str(substr(qds_temp.getString("kala_hes"),1,4))+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'";
if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod==0) cond_for="select  tedad ,kala_hes ,factdate,factno from bforosh where substring(kala_hes FROM 1  FOR 4)='"+sql_str(substr(qds_temp.getString("kala_hes"),1,4))+"' AND "+
"  substring(kala_hes FROM 6  FOR 4)='"+sql_str(substr(qds_temp.getString("kala_hes"),6,4))+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'";
if( pub_var.kol_cod!=0&&pub_var.moin_cod!=0&&pub_var.taf_cod!=0) cond_for="select  tedad ,kala_hes ,factdate,factno from bforosh where kala_hes = '"+sql_str(qds_temp.getString("kala_hes"))+"' AND "+
"      FACTDATE>= '"+rcvd+"' AND FACTDATE<= '"+wrtd+"'";
pub_var.query(qds_for,cond_for);
qds_for.open();
qds_for.setRowId("factno", true );
qds_for.first();
while(qds_for.inBounds()){
qds_kardex.insertRow(false);
qds_kardex.setInt("factno", qds_for.getInt("factno"));
qds_kardex.setString("factdate", qds_for.getString("factdate"));
qds_kardex.setString("saheb_nam", "\u0628\u0631\u06af\u0634\u062a \u0627\u0632 \u0645\u0635\u0631\u0641 \u062a\u0648\u0644\u06cc\u062f");
qds_kardex.setString("saheb_hes", "0-0-0");
qds_kardex.setString("kala_hes", qds_temp.getString("az_hes"));
// These rows share the real bforosh marker, so they count as inflow and enter the moving average.
qds_kardex.setString("noe_factor", "\u0628 \u0641");
qds_kardex.setBigDecimal("tedad", (qds_temp.getBigDecimal("tedad").multiply((qds_for.getBigDecimal("tedad")))));
c_p.cod_to_name(qds_temp.getString("az_hes"));
qds_kardex.setBigDecimal("fi", pub_var.kharid);
qds_kardex.setBigDecimal("mablagh", qds_kardex.getBigDecimal("tedad").multiply(pub_var.kharid));
qds_for.next();
   }
qds_for.cancel();
qds_for.close();

qds_temp.next();

}//end of while
qds_temp.cancel();
qds_temp.close();
}//end of if(pub_var.tolid_sanaty)
}
 catch(Exception e1)  {
                            JOptionPane.showMessageDialog(null," read_all : "+e1.getMessage());
                       }

}//------------END OF READ ALL FUNCTION---------------------------



 /**
  * Reprices outgoing rows at a moving average cost of incoming ones, walking the date-sorted rows
  * once. Each kharid or bforosh row updates the average and adds its quantity to the stock held.
  * Each forosh or bkharid row takes its quantity off the stock held and gets fi set to the average
  * and mablagh set to tedad times the average. Transfer rows are left as read.
  */
 private void repl_fi_kharid_in_forosh(){
qds_kardex.setSort(new SortDescriptor("", new String[] {"factdate"}, new boolean[] {false},null,0));
double last_fi_kharid=0;
double tted=0;
qds_kardex.first();
while(qds_kardex.inBounds()){
// The inner loop already runs to the end, so the outer body runs once and this reset happens only
// at the start.
last_fi_kharid=0;
    while(qds_kardex.inBounds()){


 // --calcul last_fi_kharid----------------------------------------------
if(qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u062e") == 0||qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u0628 \u0641") == 0)
  {
    // When either the average or the held quantity is zero, the next incoming row restarts the
    // average from its own fi, as after stock falls to zero.
    if(last_fi_kharid!=0&&tted!=0)
    {
                // Example: kharid 10 at fi 5 sets the average to 5 and held to 10; kharid 10 with
                // mablagh 70 gives (10×5+70)/(10+10) = 6 and held 20; a forosh of 5 then gets fi
                // 6, mablagh 30, and held drops to 15.
                last_fi_kharid=(tted* last_fi_kharid+qds_kardex.getBigDecimal("mablagh").doubleValue())/(tted+qds_kardex.getBigDecimal("tedad").doubleValue());
     }else{                                    
        last_fi_kharid=qds_kardex.getBigDecimal("fi").doubleValue();
          }
         tted=tted+qds_kardex.getBigDecimal("tedad").doubleValue();

 }
   if(qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u0641") == 0||qds_kardex.getString("noe_factor").trim().compareToIgnoreCase("\u0628 \u062e") == 0){
         tted=tted-qds_kardex.getBigDecimal("tedad").doubleValue();
         qds_kardex.setBigDecimal("fi",new BigDecimal(last_fi_kharid));
         qds_kardex.setBigDecimal("mablagh",new BigDecimal(qds_kardex.getBigDecimal("tedad").doubleValue()*last_fi_kharid));
   }
qds_kardex.next();
}
//----------------------------------------------------------------

}
qds_kardex.first();
 }


/**
 * Copies the given dataset as text into a freshly created table temp_kar, adding a caption row, a
 * blank row and a totals row. It writes the table to kardex.xlsx under pub_var.source_path through
 * word_excell.createExclFile, then opens the file with show_file. It walks qds from first() and
 * leaves its cursor past the last row.
 */
public  void  show_excell( QueryDataSet qds ){

JDialog jde=new please_wait(null, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f",false);
jde.setVisible(true);
jde.update(jde.getGraphics());
NumberFormat nf=NumberFormat.getInstance();
 int trad=1;




 try
                   {
  // Dropping first clears a table left by an earlier export; a failure, such as the table not
  // existing, is ignored.
  pub_var.stmt_data.execute("drop table temp_kar");
 }
 catch (Exception ex)
                   {
                   }
 try
                   {

     // Twelve text columns d1 to d12; d11 and d12 stay empty in every row written here.
     pub_var.stmt_data.execute("create table temp_kar(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200) )");
                   }
 catch (Exception ex)
                   {
                       JOptionPane.showMessageDialog(null,ex.getMessage());
                   }
 
 QueryDataSet qds_new=new QueryDataSet();
 pub_var.query(qds_new,"select  *  from temp_kar ");
 qds_new.open();
 qds_new.setRowId("d1", true );
 
 // The first row holds one caption per field written below, with d10 for the row counter.
 qds_new.insertRow(false);
qds_new.setString("d1","\u0645\u0628\u0644\u063a"); 
qds_new.setString("d2","\u0641\u06cc");
qds_new.setString("d3","\u062a\u0639\u062f\u0627\u062f"); 
qds_new.setString("d4","\u062a\u06cc\u06a9"); 
qds_new.setString("d5","\u0646\u0627\u0645 \u0634\u062e\u0635"); 
qds_new.setString("d6","\u062a\u0627\u0631\u06cc\u062e"); 
qds_new.setString("d7","\u0646\u0648\u0639"); 
qds_new.setString("d8","\u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631"); 
qds_new.setString("d9","\u0627\u0646\u0628\u0627\u0631"); 
qds_new.setString("d10","\u0631\u062f\u06cc\u0641"); 

//-----------------------------
    BigDecimal tted=BigDecimal.ZERO;

      qds.first();
while (qds.inBounds())
                   {

                   // Retitling and repainting the wait dialog on each row shows progress while
                   // this loop holds the thread.
                   jde.update(jde.getGraphics());
                   jde.setTitle(trad+"");
                   jde.update(jde.getGraphics());
 qds_new.insertRow(false);

// Amounts are written as locale-formatted text, for example 1234.5 as 1,234.5 in a comma-grouping
// locale.
qds_new.setString("d1", nf.format(qds.getBigDecimal("mablagh")));
qds_new.setString("d2",nf.format(qds.getBigDecimal("fi")));
// The quantity column is formatted the same way as the total below, so fractions are kept.
qds_new.setString("d3", nf.format(qds.getBigDecimal("tedad")));
qds_new.setString("d4", qds.getString("tik"));
qds_new.setString("d5", qds.getString("saheb_nam"));
qds_new.setString("d6", qds.getString("factdate")); 
qds_new.setString("d7",qds.getString("noe_factor").trim()); 
qds_new.setString("d8",qds.getInt("factno")+""); 
qds_new.setString("d9",qds.getString("bon_name").trim()); 
// trad starts at 1 and numbers the data rows 1, 2, 3 and so on; it also drives the progress title.
qds_new.setString("d10",trad++ +"");

// Only tedad is summed, so the totals row leaves the amount columns blank.
tted=tted.add(qds.getBigDecimal("tedad"));

 qds.next();
                   } //end of while (qds.inBounds())



      // The first insert leaves a blank separator row; the second becomes the totals row with the
      // summed quantity in d3.
      qds_new.insertRow(false);

     qds_new.insertRow(false);
 
	  qds_new.setString("d1"," "); 
qds_new.setString("d2", " ");
qds_new.setString("d3", nf.format(tted));
qds_new.setString("d4", " ");
qds_new.setString("d5", " ");
qds_new.setString("d6", " ");
qds_new.setString("d7", " ");
qds_new.setString("d8", " ");
qds_new.setString("d9", " ");
qds_new.setString("d10", "\u062c\u0645\u0639");
 
 
 


 qds_new.first();
 jde.dispose();
 word_excell wrd_excell=new word_excell();
 // The output path is fixed, so every export targets the same kardex.xlsx file.
 word_excell.createExclFile(pub_var.source_path+"/kardex.xlsx" ,qds_new,"\u06a9\u0627\u0631\u062f\u06a9\u0633",11,"/images/1.png",0);
 qds_new.close();
 // show_file returns once the process has started, so the table drop below does not wait for the
 // spreadsheet to be closed.
 show_file(pub_var.source_path+"/kardex.xlsx");
 
 
 try
         {
   pub_var.stmt_data.execute("drop table temp_kar");
 }
 catch (Exception ex)
                   {
                   }
 } //end of show_excell function








 /**
  * Checks a fixed list of spreadsheet program paths under both program-files folders, with and
  * without a root folder, for five version folders. Each existing path overwrites the previous
  * choice, so the last match in list order wins. Example: if the 12 and 16 folders both exist
  * under the x86 folder, 16 is chosen, and any match under the plain program-files folder wins
  * over both.
  */
 private void  show_file(String fileName){
    String wordPadExecutable = "";
    final String pathX86Office12 ="C:/Program Files (x86)/Microsoft Office/Office12/EXCEL.EXE";
    final String pathX86Office14 ="C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
    final String pathX86Office15 ="C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
    final String pathX86Office16 ="C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
    final String pathX86Office19 ="C:/Program Files (x86)/Microsoft Office/Office19/EXCEL.EXE";
    
    final String pathX86RootOffice12 ="C:/Program Files (x86)/Microsoft Office/root/Office12/EXCEL.EXE";
    final String pathX86RootOffice14 ="C:/Program Files (x86)/Microsoft Office/root/Office14/EXCEL.EXE";
    final String pathX86RootOffice15 ="C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
    final String pathX86RootOffice16 ="C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
    final String pathX86RootOffice19 ="C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
    
    final String pathOffice12 ="C:/Program Files/Microsoft Office/Office12/EXCEL.EXE";
    final String pathOffice14 =	"C:/Program Files/Microsoft Office/Office14/EXCEL.EXE";
    final String pathOffice15 ="C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
    final String pathOffice16 ="C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
    final String pathOffice19 ="C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
    
    final String pathRootOffice12 ="C:/Program Files/Microsoft Office/root/Office12/EXCEL.EXE";
    final String pathRootOffice14 ="C:/Program Files/Microsoft Office/root/Office14/EXCEL.EXE";
    final String pathRootOffice15 ="C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
    final String pathRootOffice16 ="C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
    final String pathRootOffice19 ="C:/Program Files/Microsoft Office/root/Office19/EXCEL.EXE";
    
    File fileX86Office12 = new File(pathX86Office12);
    File fileX86Office14 = new File(pathX86Office14);
    File fileX86Office15 = new File(pathX86Office15);
    File fileX86Office16 = new File(pathX86Office16);
    File fileX86Office19 = new File(pathX86Office19);
    
    File fileX86RootOffice12 = new File(pathX86RootOffice12);
    File fileX86RootOffice14 = new File(pathX86RootOffice14);
    File fileX86RootOffice15 = new File(pathX86RootOffice15);
    File fileX86RootOffice16 = new File(pathX86RootOffice16);
    File fileX86RootOffice19 = new File(pathX86RootOffice19);
    
    File fileOffice12 = new File(pathOffice12);
    File fileOffice14 = new File(pathOffice14);
    File fileOffice15 = new File(pathOffice15);
    File fileOffice16 = new File(pathOffice16);
    File fileOffice19 = new File(pathOffice19);
    
    File fileRootOffice12 = new File(pathRootOffice12);
    File fileRootOffice14 = new File(pathRootOffice14);
    File fileRootOffice15 = new File(pathRootOffice15);
    File fileRootOffice16 = new File(pathRootOffice16);
    File fileRootOffice19 = new File(pathRootOffice19);
    
    if(fileX86Office12.exists()) wordPadExecutable=pathX86Office12;
    if(fileX86Office14.exists()) wordPadExecutable=pathX86Office14;
    if(fileX86Office15.exists()) wordPadExecutable=pathX86Office15;
    if(fileX86Office16.exists()) wordPadExecutable=pathX86Office16;
    if(fileX86Office19.exists()) wordPadExecutable=pathX86Office19;
    
    if(fileX86RootOffice12.exists()) wordPadExecutable=pathX86RootOffice12;
    if(fileX86RootOffice14.exists()) wordPadExecutable=pathX86RootOffice14;
    if(fileX86RootOffice15.exists()) wordPadExecutable=pathX86RootOffice15;
    if(fileX86RootOffice16.exists()) wordPadExecutable=pathX86RootOffice16;
    if(fileX86RootOffice19.exists()) wordPadExecutable=pathX86RootOffice19;
    
      if(fileOffice12.exists()) wordPadExecutable=pathOffice12;
    if(fileOffice14.exists()) wordPadExecutable=pathOffice14;
    if(fileOffice15.exists()) wordPadExecutable=pathOffice15;
    if(fileOffice16.exists()) wordPadExecutable=pathOffice16;
    if(fileOffice19.exists()) wordPadExecutable=pathOffice19;
    
    if(fileRootOffice12.exists()) wordPadExecutable=pathRootOffice12;
    if(fileRootOffice14.exists()) wordPadExecutable=pathRootOffice14;
    if(fileRootOffice15.exists()) wordPadExecutable=pathRootOffice15;
    if(fileRootOffice16.exists()) wordPadExecutable=pathRootOffice16;
    if(fileRootOffice19.exists()) wordPadExecutable=pathRootOffice19;
// If no listed path exists, the program string is empty; any IOException from start() is ignored
// and no file is opened.
ProcessBuilder pb= new ProcessBuilder(wordPadExecutable,fileName);



try {  pb.start(); } catch (IOException ex) { }

}




}
