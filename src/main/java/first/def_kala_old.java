/*
 * Modal Swing dialog that lists and edits a three-level account tree in the hesab table, one level
 * at a time: kol rows, then the moin rows under one kol, then the taf rows under one kol and moin.
 * Every listed row is held as nine consecutive slots in the data Vector. Edits only set a marker
 * in slot 6; write_data or save_data turn the markers into SQL when the user changes level or
 * closes the dialog. Enter goes down a level and Escape goes back up, with tkol_cod and tmoin_cod
 * holding the parents of the level shown. In tick mode (sod_zia not 0) the same list instead
 * stores sod_zian markers, and exit_proc copies the picked row into pub_var fields.
 */
package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_ajza;
import date_tools.get_bon;
import date_tools.peigam;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import teltevia.kardex_forosh_chap;

import variables.pub_var;

/**
 * Holds the state of the dialog. vaziat is the level shown (1, 2 or 3) and data holds that level's
 * rows. The t-prefixed fields hold the chosen parents and the picked row until exit_proc copies
 * them out.
 */
public class def_kala_old extends JDialog{
/**
 * Reference to the dialog itself, used as the parent of message dialogs inside MyModel, where this
 * would refer to the model.
 */
JDialog inee=this;
JTable tb;
/**
 * Scratch list with the same nine-slot layout. Only sort_size_kodom uses it, for sort types 2 and
 * 3: it builds the reordered list here, copies it back into data, then empties this list.
 */
Vector tdata=new Vector();
/**
 * Slots: 0 forosh, 1 kharid, 2 vahed, 3 mojodi, 4 name, 5 code, 6 status marker, 7 dolar, 8
 * fani_code. Row r occupies indices r*9 to r*9+8, so row 2's name sits at index 22. MyModel shows
 * only slots 0 to 6.
 */
Vector data=new Vector();//9 slots per table row
/**
 * Holds seven column titles. Its size sets MyModel's column count, which is why slots 7 and 8 of a
 * row never appear as columns.
 */
Vector heder=new Vector();
/**
 * Parallel lists of pending code changes: entry i of old_cod was changed into entry i of new_cod
 * by MyModel.setValueAt. save_data applies both lists and then clears them.
 */
Vector old_cod=new Vector();
Vector new_cod=new Vector();
AbstractTableModel my_model;
JScrollPane scrollPane;
/**
 * Fixed-size XYLayout panels. south_pan stacks fi_pan, cod_pan and the two rows of key labels
 * below the table.
 */
JPanel south_pan=new JPanel(new XYLayout(650,200));
JPanel fi_pan=new JPanel(new XYLayout(650,35));
JPanel cod_pan=new JPanel(new XYLayout(650,35));
JPanel south_pan1=new JPanel(new XYLayout(650,35));
JPanel south_pan2=new JPanel(new XYLayout(650,35));
/**
 * tf_dolar and tf_fani_code show slots 7 and 8 of row satr_no through show_price. On Enter they
 * write their text back into those slots and set the '#' marker.
 */
JTextField tf_dolar=new JTextField(10);
JLabel lb_kharid=new JLabel("دلار خرید");
JButton butt_add_aks=new JButton("+ Picture");
JButton butt_show_aks=new JButton("Show Picture");
JTextField tf_fani_code=new JTextField(100);
JLabel lb_fani_code=new JLabel("کد فنی");
/**
 * Search inputs: tf_name runs serch_nam and tf_code runs serch_cod; both are cleared after each
 * search.
 */
JTextField tf_name=new JTextField(25);
JTextField tf_code=new JTextField(5);
JLabel lb_code=new JLabel("کد حساب");
JLabel lb_name=new JLabel("نام حساب");
/**
 * Labels that also act as buttons. Their text and font depend on sod_zia, and only b_ins and b_del
 * get mouse handlers.
 */
JLabel b_ins,b_del,b_ent,b_bla,b_f2,b_esc;
String temp_var,s,t;
Frame last_frm;
/**
 * vaziat is the level shown. kol_row and moin_row remember the parent row that was entered, so the
 * cursor can return to it when going back up. satr_no is the last row a renderer painted as
 * selected.
 */
int tkol_cod,tmoin_cod,ttaf_cod,kol_row,moin_row,vaziat,satr_no;
float tmojodi;
/**
 * Result fields. load_moin, load_taf and the level-3 Enter handler fill them, and exit_proc copies
 * them into the matching pub_var fields.
 */
String tkol_nam,tmoin_nam,ttaf_nam;
String tvahed;
BigDecimal tkharid;
BigDecimal tforosh;
BigDecimal tdolar;
BigDecimal thazine;
/**
 * When true the dialog acts as a picker. Enter on a level-3 row calls exit_proc and closes the
 * dialog, and so does reaching a level 3 that has no rows.
 */
boolean select_or_define;
/**
 * Also decides the footer label texts, whether cells can be edited, and whether write_data saves
 * edits or writes sod_zian markers.
 */
int sod_zia;//=0 for ADD,DEL &EDIT   ,=1 for OPERATION ON TICK
/**
 * In edit mode add_art sets it, so the next Insert saves pending rows before it appends another.
 * write_data in tick mode and save_data reset it to whether any row still has a non-blank marker.
 */
boolean shavad;
/**
 * Number formatter for the default locale, shared by the numeric renderers and show_price. Shown
 * numbers therefore carry grouping separators, which are removed through pub_var.remove_kama
 * before text is parsed back.
 */
NumberFormat nf=NumberFormat.getInstance();
/**
 * Shared code_pars instance. kol-moin-taf keys are passed through its standard method before they
 * are used in moj_bon, get_bon or def_ajza.
 */
code_pars cp=new code_pars();
String tt="";
/**
 * Title of the current level without the sort suffix. sort_size_kodom appends its suffix to this
 * value, so repeated sorts never stack suffixes.
 */
String last_title="";
/**
 * Types 2 and 3 are orders built in memory by sort_size_kodom. The chosen type is stored in the
 * goroh column, so read_data can restore it the next time the level is shown.
 */
int sort_type;//0=sort name 1=sort code
/**
 * When nonzero, level-3 lists show only rows whose o_mojodi is not 0. The value is also passed on
 * to get_bon.
 */
int ba_mande_sefr,noe_chp;
int g1,g2;
/**
 * Same as the full constructor with mande_sefr 0, so level-3 lists are not filtered on o_mojodi.
 */
public def_kala_old(Frame owner,String title,boolean modal,boolean noe,String in_kol,String in_moin,int sod_zian){this(owner,title,modal,noe, in_kol,in_moin,sod_zian,0);}
/**
 * noe becomes select_or_define, and sod_zian selects edit mode (0) or tick mode (any other value).
 * A non-blank in_kol or in_moin opens the dialog already at the level under that kol or moin code.
 */
public def_kala_old(Frame owner,String title,boolean modal,boolean noe,String in_kol,String in_moin,int sod_zian,int mande_sefr) {
super(owner,title,modal);
last_frm = owner;
ba_mande_sefr=mande_sefr;
// Starts at level 1 with no parent chosen. The result fields start at zero or empty, so exit_proc
// publishes zeros and empty names if nothing was picked.
kol_row=moin_row=0;vaziat=1;             satr_no=0;
tkol_cod=tmoin_cod=ttaf_cod=0;
tkol_nam="";tmoin_nam="";ttaf_nam="";
tvahed="";tmojodi=(float)0.000;
tkharid=new BigDecimal(0);tforosh=new BigDecimal(0); tdolar=new BigDecimal(0);thazine=new BigDecimal(0);
select_or_define=noe;
sort_type=0;//0=sort name 1=sort code
sod_zia=sod_zian;
data.trimToSize();tdata.trimToSize();
// Edit-mode labels describe the Insert, Delete, F2, F8, search and sort keys. The else branch
// labels the tick-mode keys in a smaller font.
if(sod_zia==0){
              b_ins=new JLabel(" Ins = اضافه ");
              b_del=new JLabel("Del=حذف/بازگردانی");
              b_ent=new JLabel(" F2=تغییر / F8=چاپ");
              b_bla=new JLabel(" Blank = جستجو ");
              b_f2=new JLabel(" F9 ,F10 ,F11 ,F12 = Sort");
              b_esc=new JLabel(" Esc = بازگشت ");
              b_ins.setFont(pub_var.tahoma.deriveFont((float)15));
              b_del.setFont(pub_var.tahoma.deriveFont((float)15));
              b_ent.setFont(pub_var.tahoma.deriveFont((float)15));
              b_f2.setFont(pub_var.tahoma.deriveFont((float)12));
              b_bla.setFont(pub_var.tahoma.deriveFont((float)15));
              b_esc.setFont(pub_var.tahoma.deriveFont((float)15));
}  else {
              b_ins=new JLabel(" Ins "+" ثبت تیک همین سطح");
              b_del=new JLabel(" Del "+" حذف تیک همین سطح");
              b_ent=new JLabel(" Enter = زیر حساب ");
              b_bla=new JLabel(" Blank = جستجو ");
              b_f2=new JLabel(" F2 "+" ثبت تیک اخرین سطح");
              b_esc=new JLabel(" F3 "+" حذف تیک اخرین سطح");
              b_ins.setFont(pub_var.tahoma.deriveFont((float)11));
              b_del.setFont(pub_var.tahoma.deriveFont((float)11));
              b_ent.setFont(pub_var.tahoma.deriveFont((float)11));
              b_f2.setFont(pub_var.tahoma.deriveFont((float)11));
              b_bla.setFont(pub_var.tahoma.deriveFont((float)11));
              b_esc.setFont(pub_var.tahoma.deriveFont((float)11));
};

    // Mouse version of the Insert key. It is blocked by the same pub_var.limit and pub_var.cond
    // checks as the keyboard handlers.
    b_ins.addMouseListener(new java.awt.event.MouseAdapter(){
    public void mouseClicked(MouseEvent em) {
    if(pub_var.limit>2||pub_var.cond==false)return;
    // Acts only when no modifier key is held, for example a plain left click.
    if(em.getModifiersEx()==0)
         {
         if(sod_zia==0)
            {         if(shavad)
                          {
                          // If add_art already appended a row that is not yet saved, every pending
                          // marker is written first. That way the max query in add_art sees the
                          // earlier new row, and codes do not repeat.
                          save_data();shavad=false;
                          }
                      add_art();
                      // Sends a synthetic F2 press to the table. The table's key listener does
                      // nothing for F2 in edit mode, so JTable's own F2 binding receives it and
                      // starts editing the cell add_art selected, which is the new row's name.
                      KeyEvent e=new KeyEvent(tb,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_F2,' ');
                      tb.dispatchEvent(e);
                        }
         else    {
                   em.consume();
     // In tick mode a row marked with pub_var.tree_ang has ticked rows below it, so it is refused
     // with a message; those ticks must be cleared first.
     if((data.elementAt(tb.getSelectedRow()*9+6).toString().trim()).compareTo(pub_var.tree_ang)==0)
                JOptionPane.showMessageDialog(null,"ابتدا تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");   else {
                      // Changes only the row held in memory. write_data later copies slot 6 into
                      // sod_zian.
                      data.setElementAt(pub_var.tick,tb.getSelectedRow()*9+6);
                      my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
                      // Moves the cursor one row down unless it is already on the last row, so the
                      // user can tick rows one after another.
                      if(tb.getSelectedRow()<(data.size()/9)-1)tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
                      }
                  }
          }
}});

    // Storing a picture is allowed only in edit mode and with the limit and cond checks passed.
    // Otherwise a message is shown.
    butt_add_aks.addMouseListener(new java.awt.event.MouseAdapter(){
    public void mouseClicked(MouseEvent e) {
      if(pub_var.limit>2||pub_var.cond==false)return;
    if(sod_zia==0) {e.consume();if(sod_zia==0)  def_aks(); }
    else {
                     JOptionPane.showMessageDialog(null,"امکان این عمل برای شما مجاز نمیباشد");
                 }
     }});

    // Showing the picture follows the same rules as storing one.
    butt_show_aks.addMouseListener(new java.awt.event.MouseAdapter(){
    public void mouseClicked(MouseEvent e) {
    if(pub_var.limit>2||pub_var.cond==false)return;
    if(sod_zia==0)
               {
                e.consume();
                if(sod_zia==0) show_aks();
                }
   else {
                     JOptionPane.showMessageDialog(null,"امکان این عمل برای شما مجاز نمیباشد");
                 }
          }});

    // In edit mode, a click on the Delete label runs del_art with its confirmation dialogs; the
    // Delete key only shows a message in that mode. In tick mode the click clears the row's tick
    // unless the row carries tree_ang.
    b_del.addMouseListener(new java.awt.event.MouseAdapter(){
    public void mouseClicked(MouseEvent e) {
    if(pub_var.limit>2||pub_var.cond==false)return;
    if(sod_zia==0)
           {e.consume();del_art();
                 }
    else  if((data.elementAt(tb.getSelectedRow()*9+6).toString().trim()).compareTo(pub_var.tree_ang)==0)
                JOptionPane.showMessageDialog(null,"ابتدا تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");
                       else
          {
                  // Blanks the tick in memory only; sod_zian changes when write_data runs.
                  data.setElementAt(" ",tb.getSelectedRow()*9+6);
                  my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
                  if(tb.getSelectedRow()<(data.size()/9)-1)tb.changeSelection(tb.getSelectedRow()+1,4,false,false);

          }}});
// Titles follow model columns 0 to 6, matching data slots 0 to 6. The last, empty title heads the
// marker column.
heder.addElement("فروش"  );
heder.addElement("خرید"  );
heder.addElement("واحد" );
heder.addElement("موجودی" );
heder.addElement(" نام حساب                        " );
heder.addElement("کد" );
heder.addElement("");

        // If building the UI throws, the stack trace is printed and pack is skipped, and the
        // constructor still returns.
        try  {
            jbInit(in_kol,in_moin);
                  pack();
            }
        catch(Exception e) {
            e.printStackTrace();
            }
}

    /**
     * Loads the level-1 list before the table is built, because the model reads data from the
     * first paint on. Then it builds the table, its editors and renderers, and the bottom panels.
     * Last, it handles in_kol and in_moin by going down a level without calling write_data, since
     * nothing has been edited yet.
     */
    private void jbInit(String in_kol,String in_moin)throws Exception  {
    boolean sw;int satr;
    load_kol();
    getContentPane().setLayout(new XYLayout(650,630));
    my_model=new MyModel();
    tb=new JTable(my_model);
    tb.getTableHeader().setReorderingAllowed(true);
    tb.getTableHeader().setResizingAllowed(true);
    tb.getTableHeader().setFont(pub_var.times_bold16);
    // Preferred widths of the seven visible columns. The name column, slot 4, gets the largest
    // share.
    tb.getColumnModel().getColumn(0).setPreferredWidth(130);
    tb.getColumnModel().getColumn(1).setPreferredWidth(130);
    tb.getColumnModel().getColumn(2).setPreferredWidth(90);
    tb.getColumnModel().getColumn(3).setPreferredWidth(80);
    tb.getColumnModel().getColumn(4).setPreferredWidth(500);
    tb.getColumnModel().getColumn(5).setPreferredWidth(65);
    tb.getColumnModel().getColumn(6).setPreferredWidth(30);
    tb.setRowHeight(25);
    tb.setOpaque(true);
    tb.setGridColor(Color.gray);
    tb.setBackground(pub_var.sefid);
    tb.getColumnModel().setColumnSelectionAllowed(true);
    // Puts the initial cursor on the name column of row 0. Most handlers later re-select column 4
    // or column 3 after a reload.
    tb.changeSelection(0,4,false,false);
    // Every keyboard command on the table goes through this listener. Keys it consumes never reach
    // JTable's own bindings. Keys it leaves unconsumed (arrows, paging keys, Home, End, Tab, Enter
    // at levels 1 and 2) still get JTable's default handling.
    tb.addKeyListener(new KeyAdapter(){
    public void keyTyped(KeyEvent e){}
    public void keyPressed(KeyEvent e) {
    switch(e.getKeyCode()){
                // Tab moves focus to tf_fani_code. From there, Enter moves to tf_dolar, and Enter
                // in tf_dolar goes back to the table.
                case KeyEvent.VK_TAB:{tf_fani_code.requestFocus(true);}break;
                case KeyEvent.VK_ENTER:{
                                        // With a modifier held, Enter opens def_ajzaye_kala when
                                        // pub_var.tolid_sanaty is set, or else show_anbar when
                                        // pub_var.multy_anbar is set. Without a modifier it goes
                                        // on to the level change below.
                                        if(pub_var.tolid_sanaty&&e.getModifiers()!=0){
                                        def_ajzaye_kala();break;
                                        }
                                        if(pub_var.multy_anbar&&e.getModifiers()!=0){
                                        show_anbar();tb.requestFocus(true);break;
                                        }
                                        // In tick mode the entered row is marked with tree_ang
                                        // before going down. load_moin or load_taf then calls
                                        // write_data, which stores that marker before data is
                                        // replaced.
                                        if(sod_zia!=0){
                                 data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*9+6);
                                 my_model.fireTableCellUpdated(tb.getSelectedRow(),4);
                                        }
                     // A '+' row is not yet in hesab, so it has no rows beneath it to list. A
                     // message is shown instead of going down. Leaving the level runs write_data,
                     // which inserts the row.
                     if(data.size()>0)   if((data.elementAt(tb.getSelectedRow()*9+6).toString()).compareToIgnoreCase("+")==0){
                                 JOptionPane.showMessageDialog(null,"جهت تعریف زیر حسابهای سرفصل تازه تعریف شده - ابتدا یک مرحله به عقب برگشته و مجدد وارد شوید");
                                                         break;
                                                           }
                                    // Levels 1 and 2 return right after loading the lower list and
                                    // leave the event unconsumed. Level 3 takes the selected row
                                    // as the result.
                                    switch(vaziat){
                                    case 1:{
                                                  load_moin(1);
                                           };return;
                                    case 2:{
                                                 load_taf(1);
                                           };return;
                                    case 3:{
                                         e.consume();
                                         if(data.size()>0){
                                                            // Prices are parsed from the cell text after
                                                            // separators are removed, e.g. "12,500" becomes
                                                            // 12500. Unit, mojodi, name and code are copied in
                                                            // the same way, so they become the values exit_proc
                                                            // publishes.
                                                            tkharid=new BigDecimal(pub_var.remove_kama((data.elementAt(tb.getSelectedRow()*9+1).toString())));
                                                            tforosh=new BigDecimal(pub_var.remove_kama((data.elementAt(tb.getSelectedRow()*9+0).toString())));
                                                            tvahed=(data.elementAt(tb.getSelectedRow()*9+2).toString());
                                                            tmojodi=Float.parseFloat(data.elementAt(tb.getSelectedRow()*9+3).toString());
                                                            ttaf_nam=(data.elementAt(tb.getSelectedRow()*9+4).toString());
                                                            ttaf_cod=Integer.parseInt(data.elementAt(tb.getSelectedRow()*9+5).toString());
                // A non-empty tf_dolar replaces tdolar; when it is empty, tdolar keeps its
                // previous value.
                if(tf_dolar.getText().trim().length()!=0)tdolar=new BigDecimal(pub_var.remove_kama(tf_dolar.getText().trim()));
                };if(select_or_define)exit_proc();    	}    break;
                                } 	}   break;
               // Escape goes up one level. At level 1 it closes the dialog. At level 2 it saves
               // and returns to the kol list. At level 3 it returns to the moin list through
               // load_moin(-1).
               case KeyEvent.VK_ESCAPE:{
                               switch(vaziat){
                               case 1:{
                                         exit_proc();
                                        }break;
                                case 2:{
                                          // When pub_var.limit is 5, Escape at level 2 closes the
                                          // dialog instead of returning to the kol list.
                                          if(pub_var.limit==5){exit_proc();break;}
                                          // Markers read from data must be written before data is
                                          // cleared, or the pending edits of level 2 would be
                                          // lost.
                                          write_data();
                                          data.removeAllElements();
                                          vaziat=1;
                                          load_kol();
                                          my_model.fireTableDataChanged();
                                          // Re-selects the kol row that was entered, which
                                          // load_moin saved in kol_row.
                                          tb.changeSelection(kol_row,3,false,false);
                                          // In tick mode, write_data leaves shavad false when no
                                          // level-2 row kept a marker. The parent kol row's marker
                                          // is then blanked in memory as well, matching the
                                          // sod_zian values write_data just cleared in hesab.
                                          if(!shavad&&sod_zia==1) data.setElementAt(" ",kol_row*9+6);
                                       }  break;
                                case 3:{load_moin(-1);}break;
                               }
                                  e.setKeyCode(KeyEvent.VK_LEFT);
                                  e.setKeyCode(KeyEvent.VK_RIGHT);
            	       }break;
               // The navigation keys are listed only so they skip the default branch and keep
               // JTable's normal cursor movement.
               case KeyEvent.VK_PAGE_DOWN:{}break;
               case KeyEvent.VK_PAGE_UP:{}break;
               case KeyEvent.VK_DOWN:{}break;
               case KeyEvent.VK_END:{}break;
               case KeyEvent.VK_HOME:{}break;
               case KeyEvent.VK_UP:{}break;
               case KeyEvent.VK_RIGHT:{}break;
               case KeyEvent.VK_LEFT:{}break;
               // Space starts a name search: focus moves to tf_name, whose Enter runs serch_nam.
               case KeyEvent.VK_SPACE:{  e.consume();
                         serch_art();
                                     }break;
               case KeyEvent.VK_INSERT:{
    // Insert works only for users with pub_var.limit at most 2 and pub_var.cond true, and only
    // without modifier keys.
    if(pub_var.limit>2||pub_var.cond==false)return;
    if(e.getModifiersEx()==0)
         {
         if(sod_zia==0)
                {
                      // At level 2, a new moin can be added only when the kol is not the code at
                      // the start of pub_var.kala_varedat or pub_var.takhfif_kh and is not listed
                      // in pub_var.kol_ha_bed. At levels 1 and 3 adding is always allowed.
                      if(((is_in_goshayesh(tkol_cod)==false)&&(is_in_bedehkaran(tkol_cod)==false))||vaziat==1||vaziat==3)
                      {   if(shavad)      {
                                             save_data();shavad=false;
                                                 }
                              // The key code is changed to F2 before add_art, so when JTable later
                              // processes this same event its F2 binding opens the editor on the
                              // new row.
                              e.setKeyCode(KeyEvent.VK_F2);
                              add_art();
                          }     else {
                          e.consume();
                           JOptionPane.showMessageDialog(null,"کاربر محترم : این عمل فقط از طریق بخش تعریف امکان پذیر میباشد");
                                  }
                }
         else   {
                 e.consume();
                 // Tick-mode Insert behaves like a click on the Insert label: it refuses rows
                 // marked with tree_ang and otherwise ticks the row and moves down.
                 if((data.elementAt(tb.getSelectedRow()*9+6).toString().trim()).compareTo(pub_var.tree_ang)==0)
                JOptionPane.showMessageDialog(null,"ابتدا تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");
                 else {
                      data.setElementAt(pub_var.tick,tb.getSelectedRow()*9+6);
                      my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
                      if(tb.getSelectedRow()<(data.size()/9)-1)tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
                      }
                }
         }
}break;//VK_INSERT
                // In tick mode, F2 ticks the selected row and everything beneath it in hesab
                // through set_tik. The row's code becomes tkol_cod at level 1 or tmoin_cod at
                // level 2. In edit mode the event is left to JTable, whose F2 binding starts
                // editing.
                case KeyEvent.VK_F2:{
                if(pub_var.limit>2||pub_var.cond==false){e.consume();return;}
                if(sod_zia==1)
                     {
                      if(vaziat==1) tkol_cod=new Integer(data.elementAt(tb.getSelectedRow()*9+5).toString());
                      if(vaziat==2) tmoin_cod=new Integer(data.elementAt(tb.getSelectedRow()*9+5).toString());
                      set_tik(tkol_cod,tmoin_cod);
                      my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
                      tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
                      }
                }break;//end of case for vkF2

                // F3 undoes F2: clear_tik blanks sod_zian beneath the row, then the row's own
                // marker is blanked and the cursor moves down.
                case KeyEvent.VK_F3:{
                e.consume();
                if(pub_var.limit>2||pub_var.cond==false)return;
                if(sod_zia==1)
                     {
                      if(vaziat==1) tkol_cod=new Integer(data.elementAt(tb.getSelectedRow()*9+5).toString());
                      if(vaziat==2) tmoin_cod=new Integer(data.elementAt(tb.getSelectedRow()*9+5).toString());
                      clear_tik(tkol_cod,tmoin_cod);
                      data.setElementAt(" ",tb.getSelectedRow()*9+6);
                      my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
                      tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
                      }
                }break;//end of case for vkF3

                case KeyEvent.VK_F4:{e.consume();
                }break;//end of case for vkF4

                // F8 builds a temporary data set with the kharid columns, one row per listed row,
                // and passes it to kardex_forosh_chap with a title that includes tmoin_nam.
                case KeyEvent.VK_F8:{e.consume();
                //print the rows of the current list
                QueryDataSet qds_chp=new QueryDataSet();
                // The query sets the column layout; the loop below fills the data set row by row
                // with insertRow.
                pub_var.query(qds_chp,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
                qds_chp.open();qds_chp.setRowId("factno",true);
                for(int i=0;i<data.size()/9;i++)
                     {
                      qds_chp.insertRow(false);
                      // Slot 0 goes to fi, slot 1 to mablagh, slot 3 to tedad and slot 4 to
                      // saheb_nam, while the other columns get blanks or 0. Each number is parsed
                      // from its text with BigDecimal, e.g. a Long 12500 becomes 12500.
                      qds_chp.setBigDecimal("fi",new BigDecimal(data.elementAt(i*9+0).toString().trim()));
                      qds_chp.setBigDecimal("mablagh",new BigDecimal(data.elementAt(i*9+1).toString().trim()));
                      qds_chp.setString("kala_hes","  ");
                      qds_chp.setBigDecimal("tedad",new BigDecimal(data.elementAt(i*9+3).toString().trim()));
                      qds_chp.setString("saheb_nam",data.elementAt(i*9+4).toString().trim());
                      qds_chp.setInt("factno",0);
                      qds_chp.setString("tik"," ");
                      qds_chp.setString("factdate"," ");
                      qds_chp.setString("kala_hes"," ");
                      qds_chp.setString("bon_name"," ");
                      qds_chp.setInt("bon_code",0);
                     }
                // The data set is closed once the kardex_forosh_chap constructor returns.
                new kardex_forosh_chap(null,"گروه کالا = "+tmoin_nam,true,qds_chp,"Mojodi");
                qds_chp.close();
                }break;//end of case for vkF8
                // F9 and F10 reload the list ordered by name or by code. F11 and F12 apply sort
                // types 2 and 3, but only at levels 2 and 3. Each sort then moves the cursor to
                // row 0, column 4.
                case KeyEvent.VK_F9:{e.consume();sort_size_kodom(0);tb.changeSelection(0,4,false,false);                  }break;//end of case for vkF9
                case KeyEvent.VK_F10:{e.consume();sort_size_kodom(1);tb.changeSelection(0,4,false,false);             }break;
                case KeyEvent.VK_F11:{e.consume();if(vaziat>1){sort_size_kodom(2);tb.changeSelection(0,4,false,false);}    }break;
                case KeyEvent.VK_F12:{e.consume();
                if(vaziat>1){
                // F12 with a modifier held appends the block of rows built by def_100_ta instead
                // of sorting.
                if(e.getModifiers()!=0){def_100_ta();break;};
                sort_size_kodom(3);tb.changeSelection(0,4,false,false);
                }
                }break;
                // In tick mode, Delete clears the row's tick unless it carries tree_ang. In edit
                // mode it only shows a message, and deleting is done with the Delete label.
                case KeyEvent.VK_DELETE:{
                e.consume();
                if(sod_zia==1)
                   {
                         if((data.elementAt(tb.getSelectedRow()*9+6).toString().trim()).compareTo(pub_var.tree_ang)==0)
                JOptionPane.showMessageDialog(null,"ابتدا تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");
                       else
                       {
                              data.setElementAt(" ",tb.getSelectedRow()*9+6);
                              my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
                              if(tb.getSelectedRow()<(data.size()/9)-1)tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
                       }
                     }
                else
                     {
                      // The keyboard path for deleting in edit mode stops here; del_art is reached
                      // only through b_del.
                      JOptionPane.showMessageDialog(null,"فقط از طریق ماوس بر روی دکمه پائین این عمل امکان پذیر است");

                     }

                }break;//end of case for  vkDEL
                // Every key not listed is consumed, so typing on the table never starts an edit.
                // Editing starts through F2 or the double click that DefaultCellEditor needs for
                // text fields.
                default:e.consume();
                }//end of switch in tb

            }
    public void keyReleased(KeyEvent e){}
    });//end of tb.addlistener
     lb_name.setFont(pub_var.times_bold16);
     lb_name.setHorizontalAlignment(SwingConstants.RIGHT);

     lb_code.setFont(pub_var.times_bold16);
     lb_code.setHorizontalAlignment(SwingConstants.RIGHT);

     lb_kharid.setFont(pub_var.times_bold16);
     lb_kharid.setHorizontalAlignment(SwingConstants.RIGHT);

     tf_dolar.setFont(pub_var.adad25);
     tf_dolar.setBackground(Color.cyan);
     tf_dolar.setHorizontalAlignment(SwingConstants.RIGHT);

     lb_fani_code.setFont(pub_var.times_bold16);
     lb_fani_code.setHorizontalAlignment(SwingConstants.RIGHT);

     tf_fani_code.setFont(pub_var.times_plain18);
     tf_fani_code.setBackground(Color.cyan);
     tf_fani_code.setHorizontalAlignment(SwingConstants.RIGHT);

     butt_show_aks.setFont(pub_var.times_plain18.deriveFont((float)18));
     butt_show_aks.setHorizontalAlignment(SwingConstants.CENTER);

     butt_add_aks.setFont(pub_var.times_plain20);
     butt_add_aks.setHorizontalAlignment(SwingConstants.LEFT);
     butt_add_aks.setFont(pub_var.times_bold13);

     tf_code.setFont(pub_var.adad18);
     tf_code.setHorizontalAlignment(SwingConstants.RIGHT);
     // Enter with text searches the codes through serch_cod. Enter on an empty field, or Escape,
     // returns focus to the table.
     tf_code.addKeyListener(new KeyAdapter(){
     public void keyPressed(KeyEvent ee){
                               if(ee.getKeyCode()==KeyEvent.VK_ENTER)  {if(tf_code.getText().trim().compareToIgnoreCase("")==0) tb.requestFocus() ; else serch_cod(tf_code.getText().trim());  }
                                if(ee.getKeyCode()==KeyEvent.VK_ESCAPE) {tf_code.setText("");tb.requestFocus();}
                                            }
     });


     tf_name.setOpaque(true);
     tf_name.setFont(pub_var.times_bold16);
     tf_name.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
     tf_name.addKeyListener(new KeyAdapter(){
     public void keyPressed(KeyEvent ee)  {
                // Enter with text runs serch_nam. Enter on an empty field moves on to tf_code, so
                // the two search fields follow one another.
                if(ee.getKeyCode()==KeyEvent.VK_ENTER)  {if(tf_name.getText().trim().compareToIgnoreCase("")==0) tf_code.requestFocus() ; else serch_nam(tf_name.getText().trim());}
                if(ee.getKeyCode()==KeyEvent.VK_ESCAPE) {tf_name.setText("");tb.requestFocus();}
           		      }
     });

     tf_fani_code.addKeyListener(new KeyAdapter(){
     public void keyPressed(KeyEvent ee){
                                // Escape returns to row satr_no, the row whose values these fields
                                // show.
                                if(ee.getKeyCode()==KeyEvent.VK_ESCAPE)  {tb.changeSelection(satr_no,4,false,false);  tb.requestFocus(true);  }
                                if(ee.getKeyCode()==KeyEvent.VK_ENTER) {
                                                   // Marks row satr_no with '#', so save_data writes
                                                   // forosh, kharid, dolar and fani_code for it. The
                                                   // trimmed text goes into the hidden slot 8.
                                                   data.setElementAt("#",satr_no*9+6);
                                                   data.setElementAt(tf_fani_code.getText().trim(),satr_no*9+8);
                                                   my_model.fireTableDataChanged();
                                                   tf_dolar.requestFocus(true);
                                                   }
                                            }
     });

     tf_dolar.addKeyListener(new KeyAdapter(){
     public void keyPressed(KeyEvent ee){
                                if(ee.getKeyCode()==KeyEvent.VK_ESCAPE)  {tb.changeSelection(satr_no,4,false,false);  tb.requestFocus(true);  }
                                if(ee.getKeyCode()==KeyEvent.VK_ENTER) {
                                 data.setElementAt("#",satr_no*9+6);
                                 // Separators are removed before parsing, e.g. "1,250" is stored
                                 // as 1250.0 in slot 7. Text that is not a number makes the Float
                                 // constructor throw; slot 7 then keeps its old value while the
                                 // '#' marker is already set.
                                 tf_dolar.setText(pub_var.remove_kama(tf_dolar.getText()));
                                 data.setElementAt(new Float(pub_var.remove_kama(tf_dolar.getText())),satr_no*9+7);
                                 my_model.fireTableDataChanged();
                                 tb.changeSelection(satr_no,4,false,false);  tb.requestFocus(true);

                                            }}
     });

     // Editor for column 0. Enter on an empty field writes "0", so an empty cell is never
     // committed.
     JTextField tf_for=new JTextField(10);
     tf_for.setBackground(Color.cyan);
     tf_for.setFont(pub_var.adad18);

     tf_for.addKeyListener(new KeyAdapter(){
     public void keyTyped(KeyEvent e){}
     public void keyPressed(KeyEvent e) {
                if(e.getKeyCode()==KeyEvent.VK_ENTER&&tf_for.getText().trim().length()==0)tf_for.setText("0");

                            	    }
     public void keyReleased(KeyEvent e){}
    });

    DefaultCellEditor dce1_for=new DefaultCellEditor(tf_for);
    tb.getColumnModel().getColumn(0).setCellEditor(dce1_for);



     JTextField tf_kha=new JTextField(10);
     tf_kha.setBackground(Color.cyan);
     tf_kha.setFont(pub_var.adad18);

     tf_kha.addKeyListener(new KeyAdapter(){
     public void keyTyped(KeyEvent e){}
     public void keyPressed(KeyEvent e) {
                if(e.getKeyCode()==KeyEvent.VK_ENTER&&tf_kha.getText().trim().length()==0)tf_kha.setText("0");
                            	    }
     public void keyReleased(KeyEvent e){}
    });

    DefaultCellEditor dce1_kha=new DefaultCellEditor(tf_for);
    tb.getColumnModel().getColumn(1).setCellEditor(dce1_kha);


    // Name editor for column 4, right to left. On Enter, a name whose trimmed text is longer than
    // 50 characters is cut to its last 50: a 60-character text keeps characters 11 to 60, since
    // the start is 60 - 50 + 1 = 11.
    JTextField tf2=new JTextField("  ");
    tf2.setCaretPosition(1);
    tf2.setBackground(Color.cyan);
    tf2.setFont(pub_var.times_bold16);
    tf2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf2.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
    if(tf2.getText().trim().length()>50){JOptionPane.showMessageDialog(null,"طول نام حساب بیش از پنجاه کاراکتر میباشد");
                             tf2.setText(def_kala_old.substr(tf2.getText(),tf2.getText().length()-50+1,50));}
    }   });

    DefaultCellEditor dce2=new DefaultCellEditor(tf2);
    tb.getColumnModel().getColumn(4).setCellEditor(dce2);

    JTextField tf1=new JTextField(4);
    tf1.setBackground(Color.cyan);
    tf1.setFont(pub_var.adad18);

    DefaultCellEditor dce1=new DefaultCellEditor(tf1);
    tb.getColumnModel().getColumn(5).setCellEditor(dce1);

   // Each column gets its own renderer and label, because a renderer returns the same component
   // for every cell it paints.
   JLabel for_lb=new JLabel("");
   tb.getColumnModel().getColumn(0).setCellRenderer(new MojodiRender(for_lb));

   JLabel kha_lb=new JLabel("");
   tb.getColumnModel().getColumn(1).setCellRenderer(new MojodiRender(kha_lb));

   JLabel vah_lb=new JLabel("");
   tb.getColumnModel().getColumn(2).setCellRenderer(new VahedRenderer(vah_lb));

   JLabel moj_lb=new JLabel("");
   tb.getColumnModel().getColumn(3).setCellRenderer(new MojodiRender(moj_lb));

   JTextField nam_lb=new JTextField(" ");
   tb.getColumnModel().getColumn(4).setCellRenderer(new NameRenderer(nam_lb));

   JLabel cod_lb=new JLabel("");
   tb.getColumnModel().getColumn(5).setCellRenderer(new CodRenderer(cod_lb));

   JLabel sign_lb=new JLabel("");
   tb.getColumnModel().getColumn(6).setCellRenderer(new AlamatRenderer(sign_lb));
    // The vertical scroll bar is always shown, while the horizontal one appears only when needed.
    scrollPane=new JScrollPane(tb,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setOpaque(true);
    scrollPane.setViewportBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.GREEN));
    scrollPane.getViewport().setBackground(Color.LIGHT_GRAY);
    getContentPane().add(scrollPane,new XYConstraints(0, 0, 650,450));

    b_ins.setForeground(Color.black);
    b_ins.setBorder(BorderFactory.createRaisedBevelBorder());
    b_ins.setHorizontalAlignment(SwingConstants.CENTER);
    b_del.setForeground(Color.black);
    b_del.setBorder(BorderFactory.createRaisedBevelBorder());
    b_del.setHorizontalAlignment(SwingConstants.CENTER);
    b_ent.setForeground(Color.black);
    b_ent.setBorder(BorderFactory.createRaisedBevelBorder());
    b_ent.setHorizontalAlignment(SwingConstants.CENTER);
    b_f2.setForeground(Color.black);
    b_f2.setBorder(BorderFactory.createRaisedBevelBorder());
    b_f2.setHorizontalAlignment(SwingConstants.CENTER);
    b_bla.setForeground(Color.black);
    b_bla.setBorder(BorderFactory.createRaisedBevelBorder());
    b_bla.setHorizontalAlignment(SwingConstants.CENTER);
    b_esc.setForeground(Color.black);
    b_esc.setBorder(BorderFactory.createRaisedBevelBorder());
    b_esc.setHorizontalAlignment(SwingConstants.CENTER);


    south_pan.setBackground(pub_var.tosi);
    south_pan1.setBackground(pub_var.tosi);
    south_pan2.setBackground(pub_var.tosi);
    cod_pan.setBackground(pub_var.tosi);
    fi_pan.setBackground(pub_var.tosi);
    south_pan1.setForeground(Color.red.darker());
    south_pan2.setForeground(Color.red.darker());

    // First bottom strip: tf_fani_code and tf_dolar show slots 8 and 7 of the selected row, next
    // to the two picture buttons.
    fi_pan.add(tf_fani_code,new XYConstraints(390,5,200,30));
    fi_pan.add(lb_fani_code,new XYConstraints(560,5,70,25));

    fi_pan.add(tf_dolar,new XYConstraints(260,5,50,30));
    fi_pan.add(lb_kharid,new XYConstraints(295,5,70,25));

    fi_pan.add(butt_add_aks,new XYConstraints(5,5,-1,30));
    fi_pan.add(butt_show_aks,new XYConstraints(100,5,140,30));
    fi_pan.setBorder(BorderFactory.createLoweredBevelBorder());

    south_pan.add(fi_pan,new XYConstraints(0,0,650,40));

    // Second strip: code and name search fields with their labels.
    cod_pan.add(tf_code,new XYConstraints(70,5,50,25));
    cod_pan.add(lb_code,new XYConstraints(130,5,50,25));
    cod_pan.add(tf_name,new XYConstraints(250,5,270,25));
    cod_pan.add(lb_name,new XYConstraints(500,5,80,25));
    cod_pan.setBorder(BorderFactory.createLoweredBevelBorder());

    south_pan.add(cod_pan,new XYConstraints(0,40,650,40));

    // The last two strips hold the six key labels, three in each row.
    south_pan1.add(b_ins,new XYConstraints(90,10,150,30));
    south_pan1.add(b_del,new XYConstraints(250,10,150,30));
    south_pan1.add(b_ent,new XYConstraints(410,10,150,30));

    south_pan2.add(b_bla,new XYConstraints(90,5,150,30));
    south_pan2.add(b_f2,new XYConstraints(250,5,150,30));
    south_pan2.add(b_esc,new XYConstraints(410,5,150,30));

    south_pan.add(south_pan1,new XYConstraints(0,80,650,50));
    south_pan.add(south_pan2,new XYConstraints(0,125,650,50));

    getContentPane().add(south_pan,new XYConstraints(0, 450, 650,170));
    // Looks up in_kol among the level-1 codes, comparing trimmed text and ignoring case. If found,
    // the moin list under it opens directly; otherwise a message shows the code, and the dialog
    // stays at level 1.
    if(in_kol.trim().length()!=0)
           {    sw=false;satr=0;
                int rows=data.size()/9;
            for(satr=0;satr<rows;satr++) if((data.elementAt(satr*9+5).toString().trim()).equalsIgnoreCase(in_kol.trim()))
               {   sw=true;             break;
               }
            // The title, the position, kol_row and the kol fields are set as load_moin would set
            // them, but without write_data.
            if(sw){this.setTitle("                              "+(data.elementAt(satr*9+4).toString().trim()));
                  last_title=this.getTitle();
                  this.setLocation(300,70);
                  kol_row=satr;
                  tkol_cod=new Integer(data.elementAt(satr*9+5).toString());
                  tkol_nam=data.elementAt(satr*9+4).toString();
                  data.removeAllElements();
                  vaziat++;
                  read_data();
                  tb.changeSelection(0,4,false,false);
                   }
                else JOptionPane.showMessageDialog(null,"سرفصل حساب کل با کد  "+in_kol+" "+"موجود نمیباشد");
               }
   // in_moin is matched against the rows data holds now, which is the moin list once in_kol has
   // been found. A match raises vaziat by one more and reads the rows below it.
   if(in_moin.trim().length()!=0)
           {    sw=false;satr=0;
                int rows=data.size()/9;
            for(satr=0;satr<rows;satr++) if((data.elementAt(satr*9+5).toString().trim()).equalsIgnoreCase(in_moin.trim()))
               {   sw=true;             break;
               }
            if(sw){this.setTitle("سرفصل معین = "+(data.elementAt(satr*9+4).toString().trim()));
                  last_title=this.getTitle();
                  this.setLocation(100,70);
                  moin_row=satr;
                  tmoin_cod=new Integer(data.elementAt(satr*9+5).toString());
                  tmoin_nam=data.elementAt(satr*9+4).toString();
                  data.removeAllElements();
                  vaziat++;
                  read_data();
                  tb.changeSelection(0,4,false,false);
                   }
                else JOptionPane.showMessageDialog(null,"زیر سرفصل حساب کل "+in_kol+" "+"سرفصل حساب معین با کد"+" "+ in_moin+" "+" موجود نمیباشد ");
               }
  requestFocus(true);
              // Closing the window goes through exit_proc, so pending markers are saved and
              // results published, just as with Escape at level 1.
              addWindowListener(new WindowAdapter(){
              public void windowClosing(WindowEvent e){
                            exit_proc();
                                                  }
                                                 public void windowOpened(WindowEvent e){
                                                        tb.requestFocus(true);
                                                        }
                                                  });

                               }

    /**
     * Publishes the t-fields into pub_var, writes the current level's pending markers with
     * write_data, then disposes the dialog. Levels above the current one were already written when
     * the user went down, so only this level can hold markers.
     */
    public void exit_proc(){
                   pub_var.kol_cod=tkol_cod;
                   pub_var.moin_cod=tmoin_cod;
                   pub_var.taf_cod=ttaf_cod;
                   pub_var.kol_nam=tkol_nam;
                   pub_var.moin_nam=tmoin_nam;
                   pub_var.taf_nam=ttaf_nam;
                   pub_var.vahed=tvahed;
                   pub_var.mojodi=tmojodi;
                   pub_var.kharid=tkharid;
                   pub_var.forosh=tforosh;
                   pub_var.dolar=tdolar;
                   pub_var.hazine=thazine;
                   // name_hesab gets the taf name when a taf code was picked, and the moin name
                   // otherwise, as when load_taf finds an empty level 3.
                   if(pub_var.taf_cod!=0)pub_var.name_hesab=pub_var.taf_nam;else pub_var.name_hesab=pub_var.moin_nam;
                   write_data();
                   getContentPane().removeAll();
                   dispose();System.gc();
                 }

     /**
      * Table model over data: row r, column c is slot r*9+c. The row count is data.size()/9, and
      * the column count is heder's size.
      */
     class MyModel extends AbstractTableModel{
     public int getColumnCount(){return heder.size();}
     public int getRowCount(){return data.size()/9;}
     public String getColumnName(int col){return heder.elementAt(col).toString();}
     public Object getValueAt(int row, int col){return data.elementAt(row*9+col);}
     /**
      * Entries 7 and 8 are never asked for, because getColumnCount returns seven. Column 2 has no
      * editor set in jbInit, so it is edited with JTable's default editor.
      */
     public Class getColumnClass(int c){switch (c){
                                                  case 0:return Float.class;
                                                  case 1:return Float.class;
                                                  case 2:return String.class;
                                                  case 3:return Float.class;
                                                  case 4:return String.class;
                                                  case 5:return Integer.class;
                                                  case 6:return String.class;
                                                  case 7:return Float.class;
                                                  case 8:return Integer.class;
                                                  default:return Object.class;
                                                }
                                    }
     /**
      * Cells are editable only in edit mode, with pub_var.limit at most 2 and pub_var.cond true.
      * Even then columns 3 and 6 never are, so the marker column can only be changed by handlers.
      */
     public  boolean isCellEditable(int row, int col){
    if (sod_zia==0){
    if(pub_var.limit<=2&&pub_var.cond==true){if(col<=2||col==4||col==5)return true; else return false;} else return false;
                                                   }
                   else return false;
                            }
     /**
      * First rejects a code or name already used by another row. Then it applies the change by the
      * row's marker: '/' refuses every change, '*' refuses a new code, '+' accepts anything and
      * '-' refuses everything. Any other marker accepts the value and sets '*', or '/' for a code
      * change.
      */
     public  void setValueAt(Object value, int row, int col){
              if(col==5){
              // Scans slot 5 of every row (indices 5, 14, 23, ...) and skips the edited row
              // itself, since i/9 equals row there. The stored text is trimmed, the new value is
              // not, and case is ignored.
              int siz=data.size();
              for(int i=5;i<=siz-1;i+=9)if(value.toString().compareToIgnoreCase(data.elementAt(i).toString().trim())==0&&i/9!=row){JOptionPane.showMessageDialog(inee,"این کد تکراری میباشد");return;}
                         }
              if(col==4){
              int siz=data.size();
              for(int i=4;i<=siz-1;i+=9)if(value.toString().compareToIgnoreCase(data.elementAt(i).toString().trim())==0&&i/9!=row){JOptionPane.showMessageDialog(inee,"این نام تکراری میباشد");return;}
                         }
             // Nothing is stored when the trimmed new text equals the stored text, so committing
             // an unchanged cell leaves the marker as it was.
             if((data.elementAt(row*9+col).toString().trim()).compareToIgnoreCase(value.toString().trim())!=0)
             if((data.elementAt(row*9+6).toString().trim()).compareToIgnoreCase("/")==0){JOptionPane.showMessageDialog(inee,"این کد حساب قبلا تغییر نموده");}
              else if((data.elementAt(row*9+6).toString().trim()).compareToIgnoreCase("*")==0){if(col==0||col==1||col==2||col==4)
                {
                 data.setElementAt(value.toString().trim(),row*9+col);
                 fireTableCellUpdated(row,col);
                 }
                 else  JOptionPane.showMessageDialog(inee,"این نام حساب قبلا تغییر نموده");
                                                                                 }
              else if((data.elementAt(row*9+6).toString().trim()).compareToIgnoreCase("+")==0){
                 // A row not yet inserted can be changed freely, because save_data's insert writes
                 // its current values whatever they are.
                 data.setElementAt(value.toString().trim(),row*9+col);
                 fireTableCellUpdated(row,col);
                                                                               }
              else if((data.elementAt(row*9+6).toString().trim()).compareToIgnoreCase("-")==0)
                               {JOptionPane.showMessageDialog(inee,"این سرفصل قبلا حذف گردیده");
                              }
              else  {
                      // A code change is recorded in old_cod and new_cod, because save_data must
                      // update the key column itself. The '/' marker then refuses further edits to
                      // the row until it is saved.
                      if(col==5)
                         {
                        old_cod.add(data.elementAt(row*9+5).toString().trim());
                          new_cod.add(value.toString().trim());
                                  data.setElementAt("/",row*9+6);
                                  fireTableCellUpdated(row,6);
                        }
                      else
                        {
                        data.setElementAt("*",row*9+6);
                        fireTableCellUpdated(row,6);
                        }
                    // Values are stored as trimmed Strings, replacing the Long or Float read from
                    // hesab. sql_num and the renderers parse them back from their text.
                    data.setElementAt(value.toString().trim(),row*9+col);
                    fireTableCellUpdated(row,col);
                                          }
                                  }

                                                  }
    /**
     * Appends a '+' row whose code is one more than the highest code stored for this level, with
     * zero numbers and a blank name, and selects its name cell. On an empty level the SQL max is
     * null and getInt returns 0, so the new code is 1; a max of 17 gives 18.
     */
    public void add_art(){
           int last_cod = 0;
           int siz=0;
           int temp;
           try
           {
           ResultSet rst=null;
             switch (vaziat){
            // Level 1 takes the max kol over kol rows, level 2 the max moin under tkol_cod, and
            // level 3 the max taf under tkol_cod and tmoin_cod. Rows held only in memory are not
            // counted.
            case 1:rst=pub_var.stmt_data.executeQuery("select max(kol) from hesab "+" where kol<>0 AND moin=0 AND taf=0");  break;
            case 2:rst=pub_var.stmt_data.executeQuery("select max(moin) from hesab "+" where kol="+tkol_cod);  break;
            case 3:rst=pub_var.stmt_data.executeQuery("select max(taf) from hesab "+" where kol="+tkol_cod+" and moin="+tmoin_cod);  break;
            default:break;
                           }
           boolean ss=rst.next();if(ss) last_cod=rst.getInt(1); else last_cod=1;
               last_cod++;
               rst.close();
           }
           catch(Exception e){
                              // Failing to read the max ends the program: the connections are
                              // closed through pub_var.close_all, then System.exit runs.
                              JOptionPane.showConfirmDialog(inee, "فایل سرفصل حساب قابل خواندن نیست (Read Data)", e.getMessage(), JOptionPane.YES_OPTION);
                              pub_var.close_all();
                              System.exit(1);
                             }
          data.addElement((new Float(0.0f)));//0
          data.addElement((new Float(0.0f)));//1
          data.addElement(" ");//2
          data.addElement((new Float(0.0f)));//3
          data.addElement(" ");//4
          data.addElement(new Integer(last_cod));//5
          data.addElement("+");//6
          data.addElement((new Float(0.0f)));//7

          data.addElement(new Integer(0));//8
          my_model.fireTableRowsInserted(0,data.size()/9);
          tb.changeSelection(data.size()/9-1,4,false,false);
          // Makes the next Insert save pending rows before it adds another row.
          shavad=true;
          }
    /**
     * Rearranges fixed character positions of inn, counting from 1 through substr. For kodom 1,
     * text shorter than 10 is returned unchanged; otherwise characters 9-10, 6-7 and 1-4 are
     * joined, e.g. "abcd/ef/gh" gives "ghefabcd". kodom 2 swaps the first two characters, and any
     * other kodom gives "".
     */
    private String rev_lastic(String inn,int kodom){
           String jav="";
           if(kodom==1&&inn.length()<10)
            return inn;
           if(kodom==1)
            jav=substr(inn,9,2)+substr(inn,6,2)+substr(inn,1,4);
           if(kodom==2)
            jav=substr(inn,2,1)+substr(inn,1,1);
           return jav;
          }
    /**
     * Builds the reversed string by adding each character in front, e.g. "abc" gives "cba"; an
     * empty input gives "".
     */
    private String rev(String inn){
                String jav="";
                         		for(int j=1;j<=inn.length();j++)
                         		{
                         		jav=substr(inn,j,1)+jav;
                         		}
                         		return jav;
                         		}


    /**
     * Does nothing when the list is empty. A row marked '-' can be restored to blank. An unsaved
     * '+' row is removed from data after confirmation. Any other row is marked '-', so save_data
     * deletes it from hesab. pub_var.answer holds the reply from the peigam dialog.
     */
    public void del_art(){if(data.size()>0){int c=tb.getSelectedColumn();
                                                 int r=tb.getSelectedRow();
                                               if((data.elementAt(r*9+6).toString().trim()).compareToIgnoreCase("-")==0)
                                                    { JDialog mess=new peigam(null,"Question","ایا بازگردانی گردد",true,350,230);
                                                      mess.setVisible(true);mess.dispose();
                                                      if(pub_var.answer)
                                                                    {
                                                                  data.setElementAt(" ",r*9+6);
                                                                  my_model.fireTableCellUpdated(r,6);
                                                                       }
                                                      }

                                              else if(data.elementAt(r*9+6).toString().trim().compareTo("+")==0){
                           				              JDialog mess=new peigam(null,"Question","ایا حذف گردد",true,350,230);
                           				              mess.setVisible(true);mess.dispose();
                           				                   if(pub_var.answer){
                                                                    // Slots are removed from the highest index down, so
                                                                    // each removal leaves the lower indices of the same
                                                                    // row in place.
                                                                    data.removeElementAt(r*9+8);
                                                                    data.removeElementAt(r*9+7);
                                                                    data.removeElementAt(r*9+6);
                                                                    data.removeElementAt(r*9+5);
                                                                    data.removeElementAt(r*9+4);
                                                                    data.removeElementAt(r*9+3);
                                                                    data.removeElementAt(r*9+2);
                                                                    data.removeElementAt(r*9+1);
                                                                    data.removeElementAt(r*9+0);
                                                                    my_model.fireTableDataChanged();tb.changeSelection(0,3,false,false);
                                                                             }
                           				        }
                          				      else{
                                                    JDialog mess=new peigam(null,"Question","مایل به حذف این مورد میباشید",true,350,230);
                                                     mess.setVisible(true);mess.dispose();
                                                     if(pub_var.answer){
                                                             // Only marks the row. Until save_data runs, Delete
                                                             // on it again offers to restore it.
                                                             data.setElementAt("-",r*9+6);
                                                             my_model.fireTableCellUpdated(r,6);
                           				                                  }
                            				         }
          								       }
                                                      }
    /**
     * Shows level 1. It clears tkol_cod and tkol_nam, places the dialog near the right edge of the
     * screen and reads the list. read_data relies on vaziat, so callers set vaziat to 1 first.
     */
    public void load_kol(){
    setTitle("حسابهای کل");
    last_title=this.getTitle();
    int x=pub_var.Scr_Size.width-680;
    this.setLocation(x,70);
    tkol_cod=0;
    tkol_nam="";
    read_data();

                                           }


    /**
     * With go_back above 0 it enters the selected kol, going from level 1 to 2: it saves that row,
     * code and name, writes level-1 markers and reads the moin list. Otherwise it goes from level
     * 3 back to 2, writes level-3 markers and re-selects moin_row. write_data must come before
     * data is cleared, since it reads the markers from data.
     */
    public void load_moin(int go_back){
      if(go_back>0)
          {
setTitle(data.elementAt(tb.getSelectedRow()*9+4).toString().trim());
           last_title=this.getTitle();
           int x=pub_var.Scr_Size.width-850;
           this.setLocation(x,70);
           kol_row=tb.getSelectedRow();
           tkol_cod=new Integer(data.elementAt(tb.getSelectedRow()*9+5).toString());
           tkol_nam=data.elementAt(tb.getSelectedRow()*9+4).toString();
           write_data();
           data.removeAllElements();
           vaziat++;
           read_data();
           // The cursor lands on the last row of the new list, in column 3.
           tb.changeSelection(data.size()/9-1,3,false,false);
          }
              else{
setTitle(tkol_nam.trim());
last_title=this.getTitle();
int x=pub_var.Scr_Size.width-850;
this.setLocation(x,70);
write_data();
data.removeAllElements();
vaziat--;
read_data();
tb.changeSelection(moin_row,3,false,false);
                 }
                                             }
    /**
     * With go_back above 0 it enters the selected moin, going from level 2 to 3. It copies the
     * moin's code, name, unit, mojodi and prices into the t-fields, which exit_proc publishes if
     * no taf row is picked. In picker mode the dialog closes at once when level 2 has no rows, or
     * when the moin has no taf rows.
     */
    public void load_taf(int go_back){
      if(go_back>0) {if(data.size()>0)
          {
setTitle(data.elementAt(tb.getSelectedRow()*9+4).toString().trim());
last_title=this.getTitle();
int x=pub_var.Scr_Size.width-1000;
this.setLocation(x,70);
moin_row=tb.getSelectedRow();
tmoin_cod=new Integer(data.elementAt(tb.getSelectedRow()*9+5).toString());
tmoin_nam=data.elementAt(tb.getSelectedRow()*9+4).toString();
// vahed, mojodi, forosh and kharid come from the moin row. A later Enter on a taf row replaces
// them with that row's values.
tvahed=data.elementAt(tb.getSelectedRow()*9+2).toString();
tmojodi=Float.parseFloat(data.elementAt(tb.getSelectedRow()*9+3).toString());
tforosh=new BigDecimal(pub_var.remove_kama(data.elementAt(tb.getSelectedRow()*9+0).toString()));
tkharid=new BigDecimal(pub_var.remove_kama(data.elementAt(tb.getSelectedRow()*9+1).toString()));
write_data();
data.removeAllElements();
vaziat++;
read_data();
int mm=tmoin_cod;
my_model.fireTableDataChanged();
tb.changeSelection(data.size()/9-1,3,false,false);
// With no taf rows in picker mode, the taf fields are reset, so exit_proc sets name_hesab to the
// moin name.
if(data.size()==0&&select_or_define==true){ttaf_nam=""; ttaf_cod=0; exit_proc();}
          }
         else if(select_or_define==true)exit_proc();
                    }
                          else{
                               // Goes back from level 3 to the moin list: it writes level-3
                               // markers first and re-selects moin_row.
                               setTitle(tmoin_nam.trim());
                               last_title=this.getTitle();
                               int x=pub_var.Scr_Size.width-1000;
                               this.setLocation(x,70);
                               write_data();
                               data.removeAllElements();
                               vaziat--;
                               read_data();
                               tb.changeSelection(moin_row,3,false,false);
                              }
                                       }

    /**
     * Only prepares tf_name and gives it focus. The search itself runs when Enter is pressed
     * there.
     */
    public void serch_art(){
                                              tf_name.setForeground(Color.black);
                                              tf_name.setBackground(Color.white);
                                              tf_name.requestFocus();
                                              }

    /**
     * Scans rows in order for the first whose slot-5 text equals tcod, ignoring case. tf_code is
     * cleared and focus returns to the table before the result is shown. When found, the cursor
     * goes to that row's name column.
     */
    public void serch_cod(String tcod){
        int i,len;
        i=0;len= data.size()/9 ;
        while((i<len)&&(data.elementAt(i*9+5).toString().compareToIgnoreCase(tcod))!=0) i++;
        tf_code.setText("");tb.requestFocus();
        if(i>=len) JOptionPane.showMessageDialog(this,"Not Found(موجود نیست)","",JOptionPane.ERROR_MESSAGE );
        else tb.changeSelection(i,4,false,false);
                                              }

    /**
     * At levels 1 and 2 the search text must match the start of the name: each name is cut to the
     * shorter of the two lengths and compared ignoring case. So "ab" matches "abcd", but "abcd"
     * does not match "ab". At level 3 the search text may appear anywhere in the name, and
     * contains compares case-sensitively.
     */
    public void serch_nam(String tnam){
        int i,len;
        i=0;len= data.size()/9 ;
        int variable_tol=tnam.trim().length();
        int name_tol=0;
        int minimum=0;
        char yex='ی',yey='ي';
        String tmp_vector="";
        String tmp_serch=tf_name.getText().trim();
        // The search text goes through pub_var.dorost, then every yex becomes yey. At levels 1 and
        // 2 the name's prefix gets the same replacement; at level 3 the stored name is used
        // unchanged.
        tmp_serch=pub_var.dorost(tmp_serch);
        tmp_serch=tmp_serch.replace(yex,yey);
        while(i<len)
                 {   name_tol=(data.elementAt(i*9+4).toString().trim()).length();
                     minimum=variable_tol<name_tol?variable_tol:name_tol;
                     if(vaziat==3)                                              tmp_vector=data.elementAt(i*9+4).toString().trim();
                     else{tmp_vector=pub_var.substr(data.elementAt(i*9+4).toString().trim(),1,minimum);tmp_vector=tmp_vector.replace(yex,yey);}
                     if(vaziat==3?(tmp_vector.contains(tmp_serch)):(tmp_vector.compareToIgnoreCase(tmp_serch))==0) break; else i++;
                 }
        tf_name.setText("");tb.requestFocus();
        if(i>=len) JOptionPane.showMessageDialog(this,"Not Found(موجود نیست)","",JOptionPane.ERROR_MESSAGE );
        else tb.changeSelection(i,4,false,false);
                                                      }

    /**
     * Number renderer for columns 0, 1 and 3: the value's text is formatted with nf, e.g. 12500
     * shows as 12,500 under an English default locale. Painting a selected cell also sets satr_no
     * and refreshes tf_dolar and tf_fani_code through show_price.
     */
    public class MojodiRender implements TableCellRenderer {
    JLabel m_lable;
             public MojodiRender(JLabel in_lable){m_lable=in_lable;m_lable.setOpaque(true);m_lable.setFont(pub_var.adad25.deriveFont((float)20));m_lable.setHorizontalAlignment(SwingConstants.LEFT);}
             public Component getTableCellRendererComponent(JTable table,
                                                            Object val, boolean isSelected, boolean hasFocus, int row, int column){
        // A null value becomes a single space, which the trim check below leaves as it is.
        if(val!=null&&val.toString()!=null) m_lable.setText(val.toString()); else m_lable.setText(" ");
        if(m_lable.getText().trim().length()!=0)
                           m_lable.setText(nf.format(Float.valueOf(m_lable.getText())));
        if (isSelected==true)
           {
            // satr_no changes while a selected cell is being painted, not when a selection event
            // fires, so the bottom fields follow only after the selected row has been repainted.
            satr_no=row;
            show_price();
            m_lable.setForeground(Color.white);
            m_lable.setBackground(pub_var.abi_brith);
            }
         else {
                m_lable.setForeground(Color.black);
                m_lable.setBackground(pub_var.sefid);
             }
        return m_lable;
            }                                                              }

    /**
     * Renders names in a right-to-left JTextField. When the painted cell is selected it updates
     * satr_no and the bottom fields, like the other renderers.
     */
    public class NameRenderer implements TableCellRenderer {
    JTextField n_lable;
             public NameRenderer(JTextField new_lb){n_lable=new_lb;
                                                    n_lable.setFont(pub_var.times_bold16);
                                                    n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                                                    n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
                                                    }
             public Component getTableCellRendererComponent(JTable table,
                                                            Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        n_lable.setText(val.toString());
        if (isSelected==true)
            {
            satr_no=row;
            show_price();
            n_lable.setForeground(Color.white);
            n_lable.setBackground(pub_var.abi_brith);
            }
            else {
            n_lable.setForeground(Color.black);
            n_lable.setBackground(pub_var.sefid);
                 }
              return n_lable;
                                                                }
                                                              }

    /**
     * Code column renderer, right aligned, with the same selection colours and satr_no update.
     */
    public class CodRenderer implements TableCellRenderer {
    JLabel c_lable;
             public CodRenderer(JLabel new_lb){c_lable=new_lb;c_lable.setFont(pub_var.adad21);c_lable.setOpaque(true);c_lable.setHorizontalAlignment(SwingConstants.RIGHT);}
             public Component getTableCellRendererComponent(JTable table,
                                                            Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        c_lable.setText(val.toString());
        if (isSelected==true)
            {
            satr_no=row;
            show_price();
            c_lable.setForeground(Color.white);
            c_lable.setBackground(pub_var.abi_brith);
            }
            else {
            c_lable.setForeground(Color.black);
            c_lable.setBackground(pub_var.sefid);
                 }
        return c_lable;
                                                                }
                                                              }

 /**
  * Renderer for the vahed column, centred; when the painted cell is selected it also updates
  * satr_no and the bottom fields.
  */
 public class VahedRenderer implements TableCellRenderer {
    JLabel s_lable;
             public VahedRenderer(JLabel new_lb){s_lable=new_lb;s_lable.setFont(pub_var.tahoma);s_lable.setOpaque(true);s_lable.setHorizontalAlignment(SwingConstants.CENTER);}
             public Component getTableCellRendererComponent(JTable table,
                                                            Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        s_lable.setText(val.toString());
        if (isSelected==true)
            {
            satr_no=row;
            show_price();
            s_lable.setForeground(Color.white);
                            s_lable.setBackground(pub_var.abi_brith);
            }
            else {
                  s_lable.setForeground(Color.black);
                  s_lable.setBackground(pub_var.sefid);
                 }
        return s_lable;
                                                                }
                                                              }

 /**
  * Renderer for the marker column, showing slot 6 ('+', '*', '/', '-', '#', a tick or tree_ang)
  * centred. When the painted cell is selected it updates satr_no and the bottom fields like the
  * others.
  */
 public class AlamatRenderer implements TableCellRenderer {
 JLabel a_lable;
 public AlamatRenderer(JLabel new_lb){a_lable=new_lb;a_lable.setFont(new Font("times",Font.PLAIN,15));a_lable.setOpaque(true);a_lable.setHorizontalAlignment(SwingConstants.CENTER);}
             public Component getTableCellRendererComponent(JTable table,
                                                            Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        a_lable.setText(val.toString());
        if (isSelected==true)
            {
            satr_no=row;
            show_price();
            a_lable.setForeground(Color.white);
            a_lable.setBackground(pub_var.abi_brith);
            }
            else {
                  a_lable.setForeground(Color.black);
                  a_lable.setBackground(pub_var.sefid);
                 }
        return a_lable;
                                                                }
                                                             }

   /**
    * Saves the current level before the user leaves it. In edit mode it only calls save_data. In
    * tick mode each row's slot-6 marker is copied into sod_zian. When every marker is blank,
    * sod_zian is blanked for the whole level and, at levels 2 and 3, for the parent row as well.
    */
   void write_data(){
                      if(sod_zia!=0){
                                        int row=0;
                    		       int no_row=data.size()/9;
                                       shavad=false;
                                       for(row=0;row<no_row;row++)
                                               {
                                               if(data.elementAt(row*9+6).toString().trim().length()!=0) {shavad=true; break;}
                                               }
                                       if(shavad==false) {
                                                          try{
                                                                        switch (vaziat){
                                                                            // Level 1 clears all kol rows with kol not 0. Level
                                                                            // 2 clears the moin rows under tkol_cod, then that
                                                                            // kol's own row. Level 3 clears the taf rows under
                                                                            // tkol_cod and tmoin_cod, then that moin's own row.
                                                                            case 1:pub_var.stmt_data.execute("update hesab  set sod_zian='"+" "+"'  where kol<>0  and moin=0 and taf=0");break;
                                                                            case 2:pub_var.stmt_data.execute("update hesab  set sod_zian='"+" "+"'  where kol="+""+tkol_cod+""+" and moin<>0 and taf=0");
                                                                                   pub_var.stmt_data.execute("update hesab  set sod_zian="+"' '"+"  where kol="+""+tkol_cod+""+" and moin=0 and taf=0");
                                                                                   break;
                case 3:pub_var.stmt_data.execute("update hesab  set sod_zian="+"' '"+"  where kol="+""+tkol_cod+""+" and moin="+""+tmoin_cod+""+" and taf<>0");
                       pub_var.stmt_data.execute("update hesab  set sod_zian="+"' '"+"  where kol="+""+tkol_cod+""+" and moin="+""+tmoin_cod+""+" and taf=0");
                       break;
               }

                                                              }
                                                         catch(Exception ex){JOptionPane.showMessageDialog(this,ex.getMessage());}
                                                           return;
                                                             }
                                       try{
                                           for(row=0;row<no_row;row++)
                                                {
                                                         switch (vaziat){
                                                          // One update per row, keyed by the row's code at the
                                                          // current level; sql_num turns the code into plain
                                                          // digits.
                                                          case 1:pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*9+6).toString().trim()+"'"+"  where kol="+sql_num(data.elementAt(row*9+5))+" and moin=0 and taf=0");break;
                                                          case 2:pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*9+6).toString().trim()+"'"+"  where kol="+tkol_cod+" and moin="+sql_num(data.elementAt(row*9+5))+" and taf=0");break;
                                                          case 3:pub_var.stmt_data.execute("update hesab  set sod_zian='"+data.elementAt(row*9+6).toString().trim()+"'"+"  where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5)));break;
                                                                      }
                                                 }
                                                         }
                                       catch(Exception ex){JOptionPane.showMessageDialog(this,ex.getMessage());}
                                        return;
                                        }
                       save_data();
                                                         }

   /**
    * Turns each row's marker into SQL for the current level. '*' updates name, vahed, prices and
    * goroh and renames the matching moj_bon rows. '#' updates forosh, kharid, dolar and fani_code,
    * '+' inserts the row and '-' deletes it. Each handled marker is reset to blank, so a row takes
    * only one branch. If any statement throws, the pass stops: rows already written have blank
    * markers, and the rest keep theirs for the next save.
    */
   void save_data(){
		    int row=0;
		    int no_row=data.size()/9;
		    String temp="";
		    shavad=false;
		    for(row=0;row<no_row;row++)
                                               {
                                               if(data.elementAt(row*9+6).toString().trim().length()!=0) {shavad=true; break;}
                                               }
		    // No marker at all means nothing is written. A code change always leaves '/' on its
		    // row, so pending code changes always get past this check.
		    if(shavad==false) return;
                    try{
		    for(row=0;row<no_row;row++){if((data.elementAt(row*9+6).toString().trim()).equals("*")) {
		                                                             switch (vaziat){
                             // The current sort_type is written into goroh along with the edit, so
                             // the level keeps its order. Quotes in vahed are doubled for SQL, and
                             // the name passes through pub_var.dorost.
                             case 1:pub_var.stmt_data.execute("update hesab  set goroh=" + sort_type + " ,forosh="+sql_num(data.elementAt(row*9+0))+" ,kharid="+sql_num(data.elementAt(row*9+1))+" ,vahed='"+data.elementAt(row*9+2).toString().trim().replace("'","''")+"',name='"+pub_var.dorost(data.elementAt(row*9+4).toString().trim())+"' where kol="+sql_num(data.elementAt(row*9+5))+" and moin=0 and taf=0");break;
                             case 2:pub_var.stmt_data.execute("update hesab  set goroh=" + sort_type + " ,forosh="+sql_num(data.elementAt(row*9+0))+" ,kharid="+sql_num(data.elementAt(row*9+1))+" ,vahed='"+data.elementAt(row*9+2).toString().trim().replace("'","''")+"' ,name='"+pub_var.dorost(data.elementAt(row*9+4).toString().trim())+"' where kol="+tkol_cod+" and moin="+sql_num(data.elementAt(row*9+5))+" and taf=0");break;
                             case 3:pub_var.stmt_data.execute("update hesab  set goroh=" + sort_type + " ,forosh="+sql_num(data.elementAt( row*9+0))+" ,kharid="+sql_num(data.elementAt(row*9+1))+" ,vahed='"+data.elementAt(row*9+2).toString().trim().replace("'","''")+"' ,name='"+pub_var.dorost(data.elementAt(row*9+4).toString().trim())+"' where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5)));break;
                                       	         }data.setElementAt(" ",row*9+6);
   // Builds the key of the matching moj_bon rows from tkol_cod, tmoin_cod and the row's code, e.g.
   // "3-12-45", passed through cp.standard.
   temp=tkol_cod+"-"+tmoin_cod+"-"+data.elementAt(row*9+5).toString().trim();
   temp=cp.standard(temp);

   pub_var.stmt_data.execute("update moj_bon  set  kala_name='"+(data.elementAt(row*9+4).toString().trim().replace("'","''"))+"'  where kala_hes='"+temp+"'");


                                                                             }
		    if((data.elementAt(row*9+6).toString().trim()).equals("#")){
                         		 switch (vaziat){
                             // Each of the four columns gets its own update statement, all keyed
                             // the same way as the '*' update.
                             case 1:pub_var.stmt_data.execute("update hesab  set forosh="+sql_num(data.elementAt(row*9+0))+" where kol="+sql_num(data.elementAt(row*9+5))+" and moin=0 and taf=0");
	                                                 pub_var.stmt_data.execute("update hesab  set kharid="+sql_num(data.elementAt(row*9+1))+" where kol="+sql_num(data.elementAt(row*9+5))+" and moin=0 and taf=0");
	                                                 pub_var.stmt_data.execute("update hesab  set dolar ="+data.elementAt(row*9+7).toString().trim()+" where kol="+sql_num(data.elementAt(row*9+5))+" and moin=0 and taf=0");
	                                                 pub_var.stmt_data.execute("update hesab  set fani_code='"+data.elementAt(row*9+8).toString().trim().replace("'","''")+"' where kol="+sql_num(data.elementAt(row*9+5))+" and moin=0 and taf=0");
	                                                 break;
                             case 2:pub_var.stmt_data.execute("update hesab  set forosh="+sql_num(data.elementAt(row*9+0))+" where kol="+tkol_cod+" and moin="+sql_num(data.elementAt(row*9+5))+" and taf=0");
	                                                 pub_var.stmt_data.execute("update hesab  set kharid="+sql_num(data.elementAt(row*9+1))+" where kol="+tkol_cod+" and moin="+sql_num(data.elementAt(row*9+5))+" and taf=0");
	                                                 pub_var.stmt_data.execute("update hesab  set dolar ="+data.elementAt(row*9+7).toString().trim()+" where kol="+tkol_cod+" and moin="+sql_num(data.elementAt(row*9+5))+" and taf=0");
	                                                 pub_var.stmt_data.execute("update hesab  set fani_code='"+data.elementAt(row*9+8).toString().trim().replace("'","''")+"' where kol="+tkol_cod+" and moin="+sql_num(data.elementAt(row*9+5))+" and taf=0");
	                                                 break;
                             case 3:pub_var.stmt_data.execute("update hesab  set forosh="+sql_num(data.elementAt(row*9+0))+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5)));
	                                                 pub_var.stmt_data.execute("update hesab  set kharid="+sql_num(data.elementAt(row*9+1))+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5)));
	                                                 pub_var.stmt_data.execute("update hesab  set dolar ="+data.elementAt(row*9+7).toString().trim()+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5)));
	                                                 pub_var.stmt_data.execute("update hesab  set fani_code='"+data.elementAt(row*9+8).toString().trim().replace("'","''")+"' where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5)));
	                                                 break;
                             }data.setElementAt(" ",row*9+6);
		                         }
                		    if((data.elementAt(row*9+6).toString().trim()).equals("+")){
                         		 switch (vaziat){
                             // New rows start with mojodi 0, dolar 0 and an empty fani_code. The
                             // parent codes come from tkol_cod and tmoin_cod, and the row's code
                             // fills the column of the current level.
                             case 1:pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dolar,fani_code) values( '"+pub_var.dorost(data.elementAt(row*9+4).toString().trim())+"',"+sql_num(data.elementAt(row*9+5))+",0,0,0,'"+data.elementAt(row*9+2).toString().trim().replace("'","''")+"',"+sort_type+" , "+sql_num(data.elementAt(row*9+0))+" , "+sql_num(data.elementAt(row*9+1))+",0,'')");break;
                             case 2:  pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dolar,fani_code) values( '"+pub_var.dorost(data.elementAt(row*9+4).toString().trim())+"',"+tkol_cod+","+sql_num(data.elementAt(row*9+5))+",0,0,'"+data.elementAt(row*9+2).toString().trim().replace("'","''")+"',"+sort_type+" , "+sql_num(data.elementAt(row*9+0))+" , "+sql_num(data.elementAt(row*9+1))+",0,'')");break;
                             case 3:  pub_var.stmt_data.execute("insert into hesab  (name,kol,moin,taf,mojodi,vahed,goroh,forosh,kharid,dolar,fani_code) values( '"+pub_var.dorost(data.elementAt(row*9+4).toString().trim())+"',"+tkol_cod+","+tmoin_cod+","+sql_num(data.elementAt(row*9+5))+",0,'"+data.elementAt(row*9+2).toString().trim().replace("'","''")+"',"+sort_type+" , "+sql_num(data.elementAt(row*9+0))+" , "+sql_num(data.elementAt(row*9+1))+",0,'')");break;
                             }data.setElementAt(" ",row*9+6);
		                         }
			        if((data.elementAt(row*9+6).toString().trim()).equals("-")){
			                                    switch (vaziat){
                             // The WHERE clause names only the levels fixed so far. Deleting a kol
                             // therefore also deletes every moin and taf row under it, and
                             // deleting a moin deletes its taf rows.
                             case 1:pub_var.stmt_data.execute("delete from  hesab  where kol="+sql_num(data.elementAt(row*9+5)));break;
                             case 2:pub_var.stmt_data.execute("delete from  hesab  where kol="+tkol_cod+" and  moin="+sql_num(data.elementAt(row*9+5)));break;
                             case 3:pub_var.stmt_data.execute("delete from  hesab  where kol="+tkol_cod+" and  moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5)));break;
                                                                        }data.setElementAt(" ",row*9+6);
                                                                             }
		    }

                    String told="";
                    String tnew="";
                    String javab="";
                    // For each recorded code change, the code column of the current level is
                    // updated in hesab. At level 1 every row with the old kol moves to the new
                    // kol, including the rows under it.
                    for(int l=0;l<old_cod.size();l++)
                        {tnew=new_cod.elementAt(l).toString().trim();
 			 told=old_cod.elementAt(l).toString().trim();
                         while(tnew.length()<4)tnew+=" ";
                         while(told.length()<4)told+=" ";
                         switch (vaziat){
                             case 1:pub_var.stmt_data.execute("update hesab  set kol="+sql_num(new_cod.elementAt(l))+" where kol="+sql_num(old_cod.elementAt(l)));
	                                 javab="update asnad  set hesabno='"+tnew+"'+substring(hesabno from 5 for 10)"+"  where substring(hesabno from 1 for 4)='"+told+"'";
			                          break;
                             case 2:pub_var.stmt_data.execute("update hesab  set moin="+sql_num(new_cod.elementAt(l))+" where kol="+tkol_cod+" and moin="+sql_num(old_cod.elementAt(l)));
	                                 javab="update asnad  set hesabno = substring(hesabno from 1 for 5)+'"+tnew+"'+substring(hesabno from 10 for 5)"+"  where substring(hesabno from 6 for 4)='"+told+"'";
				                  break;
                             case 3:  pub_var.stmt_data.execute("update hesab  set taf="+sql_num(new_cod.elementAt(l))+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(old_cod.elementAt(l)));
                                                                javab="update asnad  set hesabno = substring(hesabno from 1 for 10)+'"+tnew+"'"+"  where substring(hesabno from 11 for 4)='"+told+"'";
			                                        break;
                                                  }
                        }//for l
                    // The code changes are used up. '/' markers are cleared here because the
                    // marker loop above has no branch for them.
                    old_cod.removeAllElements();new_cod.removeAllElements();
                    for(row=0;row<no_row;row++)if((data.elementAt(row*9+6).toString().trim()).equals("/"))data.setElementAt(" ",row*9+6);
                   }
                    catch(Exception ex){
                                                 JOptionPane.showMessageDialog(this,"--> "+ex.getMessage());
                                                }
                }

   /**
    * Reads the current level again. The goroh value of its first row by name picks the sort type
    * (0 when the level is empty), then sort_size_kodom loads the rows in that order.
    */
   void read_data(){
                      // Empties the list and repaints at once, so the table shows no old rows
                      // while the queries run.
                      data.setSize(0);
                             update(getGraphics());
                             try
                             {
                              ResultSet rst=null;
                              switch (vaziat){
                                              case 1:rst=pub_var.stmt_data.executeQuery("select goroh from hesab "+" where moin=0 and taf=0 order by name"); break;
                                              case 2:rst=pub_var.stmt_data.executeQuery("select goroh from hesab "+" where kol="+tkol_cod+" and moin<>0 and taf=0 order by name"); break;
                                              case 3:rst=pub_var.stmt_data.executeQuery("select goroh from hesab "+" where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 order by name"); break;
                                              default:break;
                                              }
                              // Only the first row's goroh is read. sort_size_kodom writes the
                              // same goroh to every row of the level, so after any sort all rows
                              // of the level agree.
                              boolean ss=rst.next();if(ss) sort_type=rst.getInt("goroh"); else sort_type=0;
                              rst.close();
                              }
                              catch(Exception e){
                                                JOptionPane.showConfirmDialog(inee, "فایل سرفصل حساب قابل خواندن نیست (Read Data)", e.getMessage(), JOptionPane.YES_OPTION);
                                                // Failing to read the sort type ends the program.
                                                System.exit(1);
                                                }
                             sort_size_kodom(sort_type);

                   }
    /**
     * Stores kodom in sort_type and in the goroh column of every row at the current level, then
     * reloads data. Types 0 and 1 let SQL sort by name or by the level's code. Types 2 and 3 read
     * the rows without ORDER BY and insertion-sort them in memory by a key taken from the name.
     * Last, the title gets a suffix naming the order.
     */
    private void sort_size_kodom(int kodom){
                   String sx="";
                   sort_type=kodom;

                   // sod_zian is read for every row but used only in tick mode; o_mojodi, used in
                   // the level-3 filter, is not read.
                   String cols=" name ,kol ,moin , taf , mojodi , vahed ,kharid ,forosh ,goroh ,dolar ,fani_code ,goroh_kala ,sod_zian";

                   if(sort_type==0||sort_type==1)
                   {
                   data.removeAllElements();
                   data.setSize(0);
                   ResultSet rst=null;
                   try
                   {
                              switch (vaziat){
                                              case 1:pub_var.stmt_data.execute("update hesab set goroh=" + sort_type + " where moin=0 and taf=0 ");
                                                     break;
                                              case 2:pub_var.stmt_data.execute("update hesab set goroh=" + sort_type + "  where kol=" + tkol_cod + " and moin<>0 and taf=0 ");
                                                     break;
                                              case 3:pub_var.stmt_data.execute("update hesab set goroh=" + sort_type + "  where kol=" + tkol_cod + " and moin=" + tmoin_cod + " and taf<>0 ");
                                                     break;
                                              }
                              switch (vaziat){
                                              case 1:sx="select "+cols+" from hesab "+" where moin=0 and taf=0  order by "+(sort_type==0?"name":"kol");
                                                     break;
                                              case 2:sx="select "+cols+ " from hesab "+" where kol="+tkol_cod+" and moin<>0 and taf=0   order by "+(sort_type==0?"name":"moin");
                                                     break;
                                              // At level 3 the o_mojodi filter is added only when
                                              // ba_mande_sefr is nonzero. The ORDER BY column is
                                              // name for type 0 and the level's code for type 1.
                                              case 3:sx="select "+cols+" from hesab "+ " where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0  " + (ba_mande_sefr == 0 ? " " : " AND o_mojodi<>0 ") + " order by "+(sort_type==0?"name":"taf");
                                                     break;
                                              }
                        rst=pub_var.stmt_data.executeQuery( sx );
                   }//try
                   catch(Exception eee){JOptionPane.showMessageDialog(null, "sort_size_kodom(a) ==> "+eee.getMessage());}
                   try
                   {
                              String tmp1="";
                              Integer tmp2=null;Float tmp3=null; String tmp4="";Long tmp5=null;Long tmp6=null; Float tmp7=null; String tmp8="";

                              // Copies each result row into the nine slots data expects. Slot 6 is
                              // a blank in edit mode, and in tick mode it is sod_zian, or a blank
                              // when sod_zian is null.
                              while(rst.next()){
		              tmp1=rst.getString("name").trim();
		              tmp2=null;
		              switch (vaziat){
                                          case 1:tmp2=new Integer(rst.getInt("kol"));break;
                                          case 2:tmp2=new Integer(rst.getInt("moin"));break;
                                          case 3:tmp2=new Integer(rst.getInt("taf"));break;
                                          default:break;
                                          }
                              tmp3=new Float(rst.getFloat("mojodi"));
                              tmp4=rst.getString("vahed").trim();
                              tmp5=new Long(rst.getLong("kharid"));
                              tmp6=new Long(rst.getLong("forosh"));
                              tmp7=new Float(rst.getFloat("dolar"));
                              // A null fani_code becomes a single space, so show_price never puts
                              // null into tf_fani_code.
                              tmp8=rst.getString("fani_code")==null?" ":rst.getString("fani_code");

                             data.addElement(tmp6);//0
                             data.addElement(tmp5);//1
                             data.addElement(tmp4);//2
                             data.addElement(tmp3);//3
                             data.addElement(tmp1);//4
                             data.addElement(tmp2);//5
                             if(sod_zia==0) data.addElement(" ");//6
                             else if(rst.getString("sod_zian")==null) data.addElement(" ");
                             else data.addElement(rst.getString("sod_zian"));
                             data.addElement(tmp7);//7
                             data.addElement(tmp8);//8
                         }//while
                       rst.close();
                       data.trimToSize();
                       my_model.fireTableRowsInserted(0,data.size()/9);
                   }//try
                   catch(Exception eeee){
                                        }
                            }
                   // The same read as above without ORDER BY, followed by an insertion sort into
                   // tdata.
                   if(sort_type==2||sort_type==3)
                   {
                   data.removeAllElements();
                   data.setSize(0);
                   ResultSet rst=null;
                   try
                   {
                              switch (vaziat){
                                              case 1:pub_var.stmt_data.execute("update hesab set goroh=" + sort_type + " where moin=0 and taf=0 ");
                                                     break;
                                              case 2:pub_var.stmt_data.execute("update hesab set goroh=" + sort_type + "  where kol=" + tkol_cod + " and moin<>0 and taf=0 ");
                                                     break;
                                              case 3:pub_var.stmt_data.execute("update hesab set goroh=" + sort_type + "  where kol=" + tkol_cod + " and moin=" + tmoin_cod + " and taf<>0 ");
                                                     break;
                                              }
                              switch (vaziat){
                                              case 1:rst=pub_var.stmt_data.executeQuery("select "+cols+" from hesab "+" where moin=0 and taf=0 ");
                                                     break;
                                              case 2:rst=pub_var.stmt_data.executeQuery("select "+cols+ " from hesab "+" where kol="+tkol_cod+" and moin<>0 and taf=0 ");
                                                     break;
                                              case 3:rst=pub_var.stmt_data.executeQuery("select "+cols+" from hesab "+ " where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf<>0 " + (ba_mande_sefr == 0 ? " " : " AND o_mojodi<>0 "));
                                                     break;
                                              }
                   String tmp1="";
                   Integer tmp2=null;Float tmp3=null; String tmp4="";Long tmp5=null;Long tmp6=null; Float tmp7=null; String tmp8="";

                   while(rst.next()){
                                     tmp1=rst.getString("name").trim();
                                     tmp2=null;
                                     switch (vaziat){
                                                     case 1:tmp2=new Integer(rst.getInt("kol"));break;
                                                     case 2:tmp2=new Integer(rst.getInt("moin"));break;
                                                     case 3:tmp2=new Integer(rst.getInt("taf"));break;
                                                     default:break;
                                                     }
                                     tmp3=new Float(rst.getFloat("mojodi"));
                                     tmp4=rst.getString("vahed").trim();
                                     tmp5=new Long(rst.getLong("kharid"));
                                     tmp6=new Long(rst.getLong("forosh"));
                                     tmp7=new Float(rst.getFloat("dolar"));
                                     tmp8=rst.getString("fani_code")==null?" ":rst.getString("fani_code");

                                     data.addElement(tmp6);//0
                                     data.addElement(tmp5);//1
                                     data.addElement(tmp4);//2
                                     data.addElement(tmp3);//3
                                     data.addElement(tmp1);//4
                                     data.addElement(tmp2);//5
                                     if(sod_zia==0) data.addElement(" ");//6
                                     else if(rst.getString("sod_zian")==null) data.addElement(" ");
                                     else data.addElement(rst.getString("sod_zian"));
                                     data.addElement(tmp7);//7
                                     data.addElement(tmp8);//8
                                     }//while
                   rst.close();
                   int size_data=data.size(),size_tdata=tdata.size();
                   String tmp_data="",tmp_size="",tmp_tdata="",tmp_tsize="";
                   boolean sw=false;
                   // tdata starts empty. Each row of data is then placed into it at its sorted
                   // position.
                   tdata.setSize(0);
                	  for(int i=0;i<size_data/9;i++)
                	     {
                	     sw=false;
                	     tmp_data=data.elementAt(i*9+4).toString().trim();
                             // Key for type 2: the name's last 10 characters, or the whole name
                             // when shorter, passed through rev_lastic. For the name "pipe
                             // 1234/56/78" the tail "1234/56/78" becomes "78561234".
                             if(kodom==2)
                	                tmp_size=rev_lastic(tmp_data.length()>10?substr(tmp_data,tmp_data.length()-10+1,10):tmp_data,1);
                	     // Key for type 3: the last two characters of the name's first 15
                	     // characters after trimming, found by reversing, taking two and reversing
                	     // back. "tube 20" gives "20", "ab" gives "ab" and "x" gives "x".
                	     if(kodom==3) {   tmp_size=left_part(tmp_data,15).trim();
                                            tmp_size=rev(tmp_size);
                                            tmp_size=left_part(tmp_size,2);
                                            tmp_size=rev(tmp_size);
                                          }
                	     size_tdata=tdata.size();
                	     // Compares the new row's key with each placed row's key, ignoring case.
                	     // The new row goes before the first placed row whose key is greater; rows
                	     // with equal keys keep their read order.
                	     for(int j=1;j<=size_tdata/9;j++)
                	               {
                	               tmp_tdata=tdata.elementAt((j-1)*9+4).toString().trim();
                                       if(kodom==2)
                	                  tmp_tsize=rev_lastic(tmp_tdata.length()>10?substr(tmp_tdata,tmp_tdata.length()-10+1,10):tmp_tdata,1);
                                       if(kodom==3) {   tmp_tsize=left_part(tmp_tdata,15).trim();
                                                        tmp_tsize=rev(tmp_tsize);
                                                        tmp_tsize=left_part(tmp_tsize,2);
                                                        tmp_tsize=rev(tmp_tsize);
                                                    }
     	                             if((tmp_size.compareToIgnoreCase(tmp_tsize)>=0)) continue;
                	                      else    {
                	                              sw=true;
                	                              // Inserting slot k at (j-1)*9+k for k from 0 up
                	                              // keeps the nine values together and in order ahead
                	                              // of row j. Null slots become "0" or a blank.
                	                              tdata.insertElementAt((data.elementAt(i*9+0)==null?"0":data.elementAt(i*9+0)),(j-1)*9+0);
                	                              tdata.insertElementAt((data.elementAt(i*9+1)==null?"0":data.elementAt(i*9+1)),(j-1)*9+1);
                	                              tdata.insertElementAt((data.elementAt(i*9+2)==null?" ":data.elementAt(i*9+2)),(j-1)*9+2);
                	                              tdata.insertElementAt((data.elementAt(i*9+3)==null?"0":data.elementAt(i*9+3)),(j-1)*9+3);
                	                              tdata.insertElementAt((data.elementAt(i*9+4)==null?" ":data.elementAt(i*9+4)),(j-1)*9+4);
                	                              tdata.insertElementAt((data.elementAt(i*9+5)==null?"0":data.elementAt(i*9+5)),(j-1)*9+5);
                	                              tdata.insertElementAt((data.elementAt(i*9+6)==null?" ":data.elementAt(i*9+6)),(j-1)*9+6);
                	                              tdata.insertElementAt((data.elementAt(i*9+7)==null?"0":data.elementAt(i*9+7)),(j-1)*9+7);
                	                              tdata.insertElementAt((data.elementAt(i*9+8)==null?" ":data.elementAt(i*9+8)),(j-1)*9+8);
                	                              break;
                	                                  }
                	                    }
                  	          // No placed key was greater, so the row is appended at the end.
                  	          if(sw==false)
                	             {
                	             tdata.addElement(data.elementAt(i*9+0));
                                tdata.addElement(data.elementAt(i*9+1));
                                tdata.addElement(data.elementAt(i*9+2));
                                tdata.addElement(data.elementAt(i*9+3));
                                tdata.addElement(data.elementAt(i*9+4));
                                tdata.addElement(data.elementAt(i*9+5));
                                tdata.addElement(data.elementAt(i*9+6));
                                tdata.addElement(data.elementAt(i*9+7));
                                tdata.addElement(data.elementAt(i*9+8));
                	            }
                	     }
                	  // data is rebuilt from tdata in its sorted order, and then tdata is emptied
                	  // again.
                	  data.setSize(0);
                	  size_tdata=tdata.size();
                	  for(int ii=0;ii<size_tdata/9;ii++)
                	                  {
                                    data.addElement(tdata.elementAt(ii*9+0));
                                    data.addElement(tdata.elementAt(ii*9+1));
                                    data.addElement(tdata.elementAt(ii*9+2));
                                    data.addElement(tdata.elementAt(ii*9+3));
                                    data.addElement(tdata.elementAt(ii*9+4));
                                    data.addElement(tdata.elementAt(ii*9+5));
                                    data.addElement(tdata.elementAt(ii*9+6));
                                    data.addElement(tdata.elementAt(ii*9+7));
                                    data.addElement(tdata.elementAt(ii*9+8));
                	                  }
                	  tdata.setSize(0);
                       my_model.fireTableRowsInserted(0,data.size()/9);
                  my_model.fireTableDataChanged();
                   // After a sort in memory the cursor goes to the last row, column 3; the F11 and
                   // F12 handlers then move it back to row 0.
                   tb.changeSelection(data.size()/9-1,3,false,false);
                   }//try
                   catch(Exception eee){JOptionPane.showMessageDialog(null, "sort_size_kodom(b) ==> "+eee.getMessage());}

                            }
                   // The suffix is added to last_title, the level title saved by the load methods,
                   // so it replaces any earlier suffix.
                   switch (sort_type){
                                      case 0:setTitle(last_title+"                sort : name"); break;
                                      case 1:setTitle(last_title+"                sort : code"); break;
                                      case 2:setTitle(last_title+"                sort : lastic"); break;
                                      case 3:setTitle(last_title+"                sort : tube"); break;
                                      default:break;
                                      }
    }
    /**
     * Takes a 1-based start and a length: substr("abcdef",2,3) is "bcd". A range past the end of
     * the string throws StringIndexOutOfBoundsException.
     */
    static String substr(String in,int beg,int tol){ return in.substring(beg-1,beg+tol-1);}

    /**
     * Returns the first tol characters, or the whole string when it is not longer than that.
     */
    private static String left_part(String in,int tol){ return in.length()>tol?in.substring(0,tol):in;}

    /**
     * Parses the slot's text as a BigDecimal and returns it without an exponent: a Float 1.0E7
     * becomes "10000000", and "12.50" stays "12.50". Text that is not a number throws
     * NumberFormatException, which the calling catch block reports.
     */
    private static String sql_num(Object val){ return new BigDecimal(val.toString().trim()).toPlainString();}

    /**
     * Copies slots 7 and 8 of row satr_no into tf_dolar, formatted with nf, and into tf_fani_code.
     * Every renderer calls it while painting a selected cell.
     */
    private void show_price(){tf_dolar.setText(nf.format(data.elementAt(satr_no*9+7)));tf_fani_code.setText(data.elementAt(satr_no*9+8).toString());}


    /**
     * Opens get_bon for the full account key of the selected row: kol-moin-taf at level 3 and
     * kol-code-0 at level 2. At level 1 nothing opens.
     */
    private void show_anbar() {
        if(vaziat >=2) {
            Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
            int width=scr_dim.width,height=scr_dim.height*40/100;
            String hes="";
            if(vaziat==3)
                       hes=(new Integer(tkol_cod).toString().trim())+"-"+
                           (new Integer(tmoin_cod).toString().trim()) +"-"+data.elementAt(tb.getSelectedRow()*9+5).toString();
                 else
                       hes=(new Integer(tkol_cod).toString().trim())+"-"+
                           (data.elementAt(tb.getSelectedRow()*9+5).toString())+"-"+"0";
                  // The key passes through cp.standard, the same way save_data builds moj_bon
                  // keys.
                  hes=cp.standard(hes);

                  JDialog bongaha=new get_bon(null,"inee",true,hes,"",0,"",ba_mande_sefr);

                  // The size comes from the screen: on a 1400x900 screen the dialog is 1400/7 +
                  // 1400/4 + 60 = 610 wide and 900*40/100 + 2 = 362 high.
                  bongaha.setSize(width/7+width/4+60, height+2);
                  bongaha.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE);
                  bongaha.setTitle("");
                  // The x position is (Scr_Size width - 400 - (width/7 + width/4 + 50)) / 2. On a
                  // 1400-pixel screen that is (1400 - 400 - 600) / 2 = 200.
                  bongaha.setLocation((pub_var.Scr_Size.width-400-(width/7+width/4+50))/2,200);
                  bongaha.setVisible(true);
                  bongaha=null;
         }
        System.gc();
    }


    /**
     * Opens def_ajza for the selected row's account key, built as in show_anbar. At level 1
     * nothing opens.
     */
    private void def_ajzaye_kala() {
        if(vaziat >=2) {
            Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
            int width=scr_dim.width,height=scr_dim.height*40/100;
            String hes="";
            if(vaziat==3)
                       hes=(new Integer(tkol_cod).toString().trim())+"-"+
                           (new Integer(tmoin_cod).toString().trim()) +"-"+data.elementAt(tb.getSelectedRow()*9+5).toString();
                 else
                       hes=(new Integer(tkol_cod).toString().trim())+"-"+
                           (data.elementAt(tb.getSelectedRow()*9+5).toString())+"-"+"0";
                  hes=cp.standard(hes);

                  JDialog ajza=new def_ajza(null,"تعریف اجزاء تشکیل دهنده کالای نهایی",true,hes);

                  // Wider than get_bon by another width/4: on a 1400-pixel screen that is 200 +
                  // 350 + 350 + 60 = 960.
                  ajza.setSize(width/7+width/4+width/4+60, height+2);
                  ajza.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE);
                  ajza.setLocation((pub_var.Scr_Size.width-400-(width/7+width/4+50))/2,200);
                  ajza.setVisible(true);
                  ajza=null;
         }
        System.gc();
    }

    /**
     * Writes pub_var.tick into sod_zian of the rows under the given account. A row with ticked
     * rows below it gets pub_var.tree_ang instead. At level 3 neither branch runs, so nothing is
     * written.
     */
    void set_tik(int tkol,int tmoi)
          {
           QueryDataSet qds_tik1=new QueryDataSet();
           QueryDataSet qds_tik2=new QueryDataSet();
           // At level 1 every moin row (taf 0) and every taf row under tkol is ticked. Then each
           // moin row that has at least one taf row becomes tree_ang, and so does the selected kol
           // row.
           if(vaziat==1)
                 {
                 int k=0,m=0;
                 pub_var.query(qds_tik1,"select * from hesab where kol="+tkol+"  AND  moin<>0  AND taf<>0");
                 pub_var.query(qds_tik2,"select * from hesab where kol="+tkol+"  AND  moin<>0  AND taf=0");
                 qds_tik1.open();qds_tik1.setRowId("kol",true);
                 qds_tik2.open();qds_tik2.setRowId("kol",true);
                              qds_tik2.first();while(qds_tik2.inBounds())
                                                 {qds_tik2.setString("sod_zian",pub_var.tick);
                                                 qds_tik2.next();
                                                 }qds_tik2.saveChanges();
                              qds_tik1.first();while(qds_tik1.inBounds())
                                                 {qds_tik1.setString("sod_zian",pub_var.tick);
                                                 qds_tik1.next();
                                                 }qds_tik1.saveChanges();
                              //mark the moin rows that have ticked sub accounts
                              qds_tik1.first();while(qds_tik1.inBounds())
                                                 {k=qds_tik1.getInt("kol");
                                                  m=qds_tik1.getInt("moin");
                                                  // For each taf row the whole moin set is scanned for
                                                  // its kol and moin pair. With M moin rows and T taf
                                                  // rows that is T*M checks and T calls to
                                                  // saveChanges.
                                                  qds_tik2.first();while(qds_tik2.inBounds())
                                                                     {
                                                                      if(qds_tik2.getInt("kol")==k&&qds_tik2.getInt("moin")==m)
                                                                            qds_tik2.setString("sod_zian",pub_var.tree_ang);
                                                                      qds_tik2.next();
                                                                      }qds_tik2.saveChanges();
                                                  qds_tik1.next();
                                                  }
                                qds_tik1.close();qds_tik2.close();
                 data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*9+6);
                 }
          // At level 2 the taf rows under tkol and tmoi are ticked. The selected moin row then
          // gets tree_ang when such rows exist, or a plain tick when there are none.
          if(vaziat==2)
                 {
                  pub_var.query(qds_tik1,"select * from hesab where kol="+tkol+"  AND  moin="+tmoi+" AND taf<>0");
                  qds_tik1.open();qds_tik1.setRowId("kol",true);
                  qds_tik1.first();
                 if(qds_tik1.rowCount()!=0)
                             {
                              while(qds_tik1.inBounds())
                                                 {qds_tik1.setString("sod_zian",pub_var.tick);
                                                 qds_tik1.next();
                                                 }qds_tik1.saveChanges();
                             qds_tik1.close();
                             data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*9+6);
                              }
                 else  data.setElementAt(pub_var.tick,tb.getSelectedRow()*9+6);
                             }
          }
   /**
    * At level 3 only the row's marker in memory is blanked, and write_data stores it later. At
    * levels 1 and 2, sod_zian is blanked in hesab for the account and every row under it, then for
    * the row's marker.
    */
   void clear_tik(int tkol,int tmoi)
          {if(vaziat==3)
                     {data.setElementAt(" ",tb.getSelectedRow()*9+6);
                      return;
                      }
           QueryDataSet qds_tik1=new QueryDataSet();
           // Level 1 selects all rows with kol tkol, including the kol row itself. Level 2 selects
           // all rows with kol tkol and moin tmoi.
           if(vaziat==1) pub_var.query(qds_tik1,"select * from hesab where kol="+tkol);
           else pub_var.query(qds_tik1,"select * from hesab where kol="+tkol+" AND moin="+tmoi);
           qds_tik1.open();qds_tik1.setRowId("kol",true);
           qds_tik1.first();
           while(qds_tik1.inBounds())
                                 {
                                  qds_tik1.setString("sod_zian"," ");
                                  qds_tik1.next();
                                  }
           qds_tik1.saveChanges();qds_tik1.close();
           data.setElementAt(" ",tb.getSelectedRow()*9+6);

           }

    /**
     * Reads pub_var.kol_ha_bed as numbers separated by spaces, '/' or ','. For a range such as
     * 15-18 only the lower bound is kept. The numbers fill a 15-slot array that in is looked up
     * in. "12,15-18 20" gives 12, 15 and 20, so 16 is not found.
     */
    private boolean is_in_bedehkaran(int in){
                     boolean javab=false;
                     int kol[];kol=new int[15];
                     for (int i=0;i<15;i++) kol[i]=0;
                     int tol=pub_var.kol_ha_bed.length(),i=0;
                     String adad="";
                     int item=0;
                     // After a number is read, i points at the separator that stopped it, and the
                     // loop's i++ steps past it before separators are skipped again.
                     for (i=0;i<tol;i++)
                         {while((i<tol)&&
                                ((pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase(" ")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("/")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase(",")==0))) i++;
                          adad="";
                          while((i<tol)&&
                                ((pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("0")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("1")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("2")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("3")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("4")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("5")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("6")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("7")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("8")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("9")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("-")==0)))
                                 { if(pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("-")!=0)  {adad+=pub_var.substr(pub_var.kol_ha_bed,i+1,1);i++;continue;}
                                 //skip the upper bound of a range
                                 i++;while((i<tol)&&
                                ((pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("0")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("1")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("2")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("3")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("4")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("5")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("6")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("7")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("8")==0) ||
                                 (pub_var.substr(pub_var.kol_ha_bed,i+1,1).compareToIgnoreCase("9")==0)))   i++;
                                                                                  break;}
                          // The digits gathered for one number become the next array entry, in the
                          // order they appear in the string.
                          kol[item]=Integer.valueOf(adad.trim());
                          item++;
                          }
                     for (i=0;i<15;i++)
                         {
                                 if(kol[i]==in)
                                 javab= true;
                          }
                     return javab;
                             }

    /**
     * Returns true when in equals the number in the first four characters, trimmed, of
     * pub_var.kala_varedat or of pub_var.takhfif_kh; a value starting with "  73" gives 73.
     */
    private boolean is_in_goshayesh(int in){
                     boolean javab=false;
                     int kol[];kol=new int[2];
                     kol[0]=Integer.valueOf(pub_var.substr(pub_var.kala_varedat,1,4).trim());
                     kol[1]=Integer.valueOf(pub_var.substr(pub_var.takhfif_kh,1,4).trim());
                     if(kol[0]==in||kol[1]==in)
                                 javab= true;
                     return javab;
                             }


    /**
     * Appends 35 new '+' rows, numbered from the next hundred above the highest code listed. With
     * codes up to 137, akhar is 200 and the rows get 201 to 235. With no rows they get 1 to 35.
     * Rows 1 to 30 have fixed names, and rows 31 to 35 share one name.
     */
    void def_100_ta(){
                 int akhar;
                 if(data.size()==0) akhar=0;
                 else               { akhar=0;for(int i=0;i<data.size()/9;i++)akhar=Math.max(akhar,Integer.valueOf(data.elementAt(i*9+5).toString().trim()));akhar=(akhar/100+1)*100;  }
                 // sort_type 1 means order by code; it is stored in goroh when save_data inserts
                 // these rows.
                 sort_type=1;
                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement(" ");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("خرید");//4
                  data.addElement(new Integer(akhar+1));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement(" ");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("ترخیص");//4
                  data.addElement(new Integer(akhar+2));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement(" ");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("\u00a0%3.5سود مشارکت سرمایه گذار");//4
                  data.addElement(new Integer(akhar+3));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement(" ");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("\u00a0%4علی الحساب مالیات");//4
                  data.addElement(new Integer(akhar+4));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement(" ");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("کمیسیون");//4
                  data.addElement(new Integer(akhar+5));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement(" ");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("\u00a0%9ارزش افزوده  فروش");//4
                  data.addElement(new Integer(akhar+6));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement(" ");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("سود و زیان");//4
                  data.addElement(new Integer(akhar+7));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("کارمزد بازرگانی");//4
                  data.addElement(new Integer(akhar+8));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("بیمه");//4
                  data.addElement(new Integer(akhar+9));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("هزینه بازرسی ");//4
                  data.addElement(new Integer(akhar+10));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("هزینه حمل و انبارداری از بندر تا تهران");//4
                  data.addElement(new Integer(akhar+11));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("هزینه ارسال کالا به استاندارد");//4
                  data.addElement(new Integer(akhar+12));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("\u00a0%3حق العمل شرکت");//4
                  data.addElement(new Integer(akhar+13));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("\u00a0%3خدمات پس از فروش");//4
                  data.addElement(new Integer(akhar+14));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("\u00a0%1.5سود سرمایه گذار");//4
                  data.addElement(new Integer(akhar+15));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("\u00a0%18سود عملکرد");//4
                  data.addElement(new Integer(akhar+16));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("ارزش افزوده خرید");//4
                  data.addElement(new Integer(akhar+17));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("تفاوت ارزش افزوده");//4
                  data.addElement(new Integer(akhar+18));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("بدهی ارزی بابت کارمزد انتقال ارز");//4
                  data.addElement(new Integer(akhar+19));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("مالیات متعلقه");//4
                  data.addElement(new Integer(akhar+20));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("مخارج شرکت");//4
                  data.addElement(new Integer(akhar+21));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("هزینه ثبت سفارش");//4
                  data.addElement(new Integer(akhar+22));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("هزینه کارپردازی و غیره");//4
                  data.addElement(new Integer(akhar+23));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("رزرو");//4
                  data.addElement(new Integer(akhar+24));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("رزرو");//4
                  data.addElement(new Integer(akhar+25));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("رزرو");//4
                  data.addElement(new Integer(akhar+26));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("رزرو");//4
                  data.addElement(new Integer(akhar+27));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("رزرو");//4
                  data.addElement(new Integer(akhar+28));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("رزرو");//4
                  data.addElement(new Integer(akhar+29));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement("");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("رزرو");//4
                  data.addElement(new Integer(akhar+30));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8

                 // The last five rows differ only in their codes, akhar+31 to akhar+35.
                 for (int i= akhar+31;i<=akhar+35;i++)
                     {
                  data.addElement((new Float(0.0f)));//0
                  data.addElement((new Float(0.0f)));//1
                  data.addElement(" ");//2
                  data.addElement((new Float(0.0f)));//3
                  data.addElement("فروش");//4
                  data.addElement(new Integer(i));//5
                  data.addElement("+");//6
                  data.addElement((new Float(0.0f)));//7
                  data.addElement(new Integer(0));//8
                     }
                 data.trimToSize();
                 my_model.fireTableRowsInserted(0,data.size()/9);
                 tb.changeSelection(data.size()/9-1,4,false,false);
               // After the rows are appended, one more hesab row is inserted straight away,
               // without going through the markers.
               try {
                    // The first four characters of each of these pub_var strings, trimmed, are
                    // read as kol codes.
                    int last_golah=Integer.valueOf(pub_var.substr(pub_var.takhfif_kh,1,4).trim());
                    int last_akhtya=Integer.valueOf(pub_var.substr(pub_var.kala_varedat,1,4).trim());
                    int last_goshaye=Integer.valueOf(pub_var.substr(pub_var.kala_goshaye,1,4).trim());
                    int last_avarez=Integer.valueOf(pub_var.substr(pub_var.avarez,1,4).trim());
                    String sx="";
                   // When the current kol is the takhfif_kh code, the extra row goes under
                   // kala_goshaye's kol; otherwise it goes under avarez's. Its moin is tmoin_cod
                   // and its taf is (akhar+100)/100, so 3 for akhar 200 and 1 for akhar 0. Its
                   // name joins a fixed prefix, tmoin_nam cut to 44 characters and that same
                   // number.
                   if (tkol_cod==last_golah)
                                 sx="insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) "+
                                    " values("+last_goshaye+","+tmoin_cod  +","+((akhar+100)/100)+","+"'"+" ارزش افزوده  "+(tmoin_nam.trim().length()>=44?pub_var.substr(tmoin_nam.trim(),1,44):tmoin_nam.trim())+"  "+"پارت "+((akhar+100)/100)+"'"+","+"' '"+",0,0,0,' ',' ',' ',1,"+
                                             new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")";
                   else
                                sx="insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) "+
                                    " values("+last_avarez+","+tmoin_cod  +","+((akhar+100)/100)+","+"'"+" ارزش افزوده  "+(tmoin_nam.trim().length()>=44?pub_var.substr(tmoin_nam.trim(),1,44):tmoin_nam.trim())+"  "+"پارت "+((akhar+100)/100)+"'"+","+"' '"+",0,0,0,' ',' ',' ',1,"+
                                             new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+","+new BigDecimal(0)+")";
                   // If this insert fails, only the message is shown; the 35 appended rows stay in
                   // data either way.
                   pub_var.stmt_data.execute(sx);
                   }
                   catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}
                  }
 /**
  * Reads the photo of the selected row's hesab entry, from the table named by pub_var.Db_path and
  * pub_var.table_no. Each image found is shown in a modal dialog that Escape closes. A row with no
  * photo gives a null Blob, and the exception that follows is shown by the catch block.
  */
 void show_aks(){
         String INSERT_PICTURE="";int row=tb.getSelectedRow();
         switch (vaziat){
             case 1:INSERT_PICTURE="select photo from "+pub_var.Db_path+pub_var.table_no+".hesab "+"   where kol="+sql_num(data.elementAt(row*9+5))+" and moin=0 and taf=0";break;
             case 2:INSERT_PICTURE="select photo from "+pub_var.Db_path+pub_var.table_no+".hesab "+"   where kol="+tkol_cod+" and moin="+sql_num(data.elementAt(row*9+5))+" and taf=0";break;
             case 3:INSERT_PICTURE="select photo from "+pub_var.Db_path+pub_var.table_no+".hesab "+"   where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5));break;
                                    };
         try {
             ResultSet rs=pub_var.stmt_data.executeQuery(INSERT_PICTURE);
             while(rs.next()){
                              Blob blob=rs.getBlob("photo");
                              InputStream in=blob.getBinaryStream();
                              BufferedImage image = ImageIO.read(in);
                              // The dialog is modal, so setVisible blocks until it is closed, and
                              // only then does focus return to the table.
                              final JDialog photo_box=new JDialog(pub_var.main_frm,"",true);
                              photo_box.addKeyListener(new KeyAdapter(){public void keyPressed(KeyEvent e){if(e.getKeyCode()==KeyEvent.VK_ESCAPE)photo_box.dispose(); }});
                              JLabel matn=new JLabel();
                              ImageIcon ii =new ImageIcon(image);
                              matn.setIcon(ii);
                              matn.setSize(pub_var.Scr_Size.width/2,pub_var.Scr_Size.height/2);
                              matn.setHorizontalAlignment(SwingConstants.CENTER);
                              matn.setVerticalAlignment(SwingConstants.CENTER);
                              photo_box.getContentPane().add(matn,"Center");
                              photo_box.setSize(pub_var.Scr_Size.width/2,pub_var.Scr_Size.height/2);
                              // The location centres the image's own size on the screen; pack then
                              // sizes the dialog to fit the label.
                              photo_box.setLocation((pub_var.Scr_Size.width-ii.getIconWidth())/2,(pub_var.Scr_Size.height-ii.getIconHeight())/2);
                              photo_box.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE);
                              photo_box.pack();
                              photo_box.setVisible(true);
                              tb.requestFocus(true);
                              }
              rs.close();
              }
         catch (Exception ex) {
                                    JOptionPane.showMessageDialog(null,ex.getMessage());
                                  }


              }

 /**
  * Lets the user pick a file and stores its bytes in the photo column of the selected row's hesab
  * entry, using a prepared statement kept in pub_var.ps. If the chooser is cancelled, selectedFile
  * is null, FileInputStream throws, and only the message is shown.
  */
 void def_aks(){
         String INSERT_PICTURE="";int row=tb.getSelectedRow();
         switch (vaziat){
             case 1:INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab"+" set photo=?    where kol="+sql_num(data.elementAt(row*9+5))+" and moin=0 and taf=0";break;
             case 2:INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab"+" set photo=?    where kol="+tkol_cod+" and moin="+sql_num(data.elementAt(row*9+5))+" and taf=0";break;
             case 3:INSERT_PICTURE="update "+pub_var.Db_path+pub_var.table_no+".hesab"+" set photo=?    where kol="+tkol_cod+" and moin="+tmoin_cod+" and taf="+sql_num(data.elementAt(row*9+5));break;
                                    };

         File selectedFile;
         FileInputStream fis;

         JFileChooser fileChooser=new JFileChooser();
         fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

         fileChooser.showOpenDialog(null);
         selectedFile=fileChooser.getSelectedFile();

       try {
              fis=new FileInputStream(selectedFile);
              pub_var.ps=pub_var.conn_data.prepareStatement(INSERT_PICTURE);
              // The file length is cast to int because this form of setBinaryStream takes an int
              // length.
              pub_var.ps.setBinaryStream(1,fis,(int)(selectedFile.length()));
              pub_var.ps.executeUpdate();
              pub_var.ps.close();
              fis.close();
              }
              catch(Exception ex){
                                  JOptionPane.showMessageDialog(null,"امکان خواندن تصویر نمیباشد");
                                  }
              }
}
