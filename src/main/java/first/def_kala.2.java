package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import date_tools.please_wait;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import teltevia.kardex_forosh_chap;

import variables.pub_var;

public class def_kala extends JDialog {
  JTable tb;
  /**
   * Row storage is flat: each table row takes 10 consecutive elements, so cell k of row r is at
   * r*10+k and the row count is data.size()/10. Slot 0 is forosh, 1 kharid, 2 vahed, 3 mojodi, 4
   * name, 5 code, 6 the sign mark, 7 the percent from tf_dolar, 8 the Gs1 code and 9 the maliyat
   * percent.
   */
  Vector data=new Vector<>();// 10 onsor baraye har satr
  AbstractTableModel my_model;
  JScrollPane scrollPane;
  JPanel south_pan=new JPanel(new XYLayout(650,200));
  JPanel fi_pan=new JPanel(new XYLayout(650,35));
  JPanel cod_pan=new JPanel(new XYLayout(650,35));
  JPanel south_pan1=new JPanel(new XYLayout(650,35));
  JPanel south_pan2=new JPanel(new XYLayout(650,35));
  JTextField tf_dolar=new JTextField(10);
  JLabel lb_kharid=new JLabel(" %سود ");
  JTextField tf_maliyat=new JTextField(10);
  JLabel lb_maliyat=new JLabel(" %مالیات ");
  JButton butt_add_aks=new JButton("Add Pic");
  JButton butt_show_aks=new JButton("See Pic");
  JTextField tf_fani_code=new JTextField(20);
  JLabel lb_fani_code=new JLabel("Gs1 کد");
  JTextField tf_name=new JTextField(25);
  JTextField tf_code=new JTextField(5);
  JLabel lb_code=new JLabel("کد حساب");
  JLabel lb_name=new JLabel("نام حساب");
  JLabel b_ins;
  JLabel b_del;
  JLabel b_ent;
  JLabel b_bla;
  JLabel b_f2;
  JLabel b_esc;
  int tkol_cod=0;
  int tmoin_cod=0;
  int ttaf_cod=0;
  int kol_row=0;
  int moin_row=0;
  /**
   * Current tree level: 1 lists kol accounts, 2 lists moin under tkol_cod, 3 lists taf under
   * tkol_cod/tmoin_cod. ENTER goes one level down and ESC goes one level up.
   */
  int vaziat=1;
  /**
   * Last selected row. The cell renderers update it while painting, and the Gs1, percent and
   * maliyat fields write into this row.
   */
  int satr_no=0;
  float tmojodi=0.0F;
  String tkol_nam="";
  String tmoin_nam="";
  String ttaf_nam="";
  String tvahed="";
  BigDecimal tkharid=new BigDecimal(0);
  BigDecimal tforosh=new BigDecimal(0);
  BigDecimal tdolar=new BigDecimal(0);
  boolean select_or_define=false;
  int sod_zia=0;
  boolean shavad=false;
  String last_title="";
  boolean khoroj=false;

 /**
  * Builds the dialog, loads level 1, and wires all the table keys. If in_kol or in_moin is
  * non-empty, it then jumps straight into that branch. in_moin is matched against the rows already
  * loaded by the in_kol step, so it only takes effect once in_kol is found.
  */
 private void jbInit(String in_kol, String in_moin) throws Exception {
  // load_kol must run before the model is created, because MyModel reads from data.
  load_kol();
  getContentPane().setLayout(new XYLayout(650, 630));
  my_model = new MyModel();
  tb=new JTable(my_model);
  tb.getTableHeader().setReorderingAllowed(true);
  tb.getTableHeader().setResizingAllowed(true);
  tb.getTableHeader().setFont(pub_var.times_bold16);
  tb.getColumnModel().getColumn(0).setPreferredWidth(145);//forosh
  tb.getColumnModel().getColumn(1).setPreferredWidth(145);//kharid
  tb.getColumnModel().getColumn(2).setPreferredWidth(60);//vahed
  tb.getColumnModel().getColumn(3).setPreferredWidth(120);//mojodi
  tb.getColumnModel().getColumn(4).setPreferredWidth(500);
  tb.getColumnModel().getColumn(5).setPreferredWidth(60);
  tb.getColumnModel().getColumn(6).setPreferredWidth(30);//sign
  tb.setRowHeight(30);
  tb.setOpaque(true);
  tb.setGridColor(Color.gray);
  tb.setBackground(pub_var.sefid);
  tb.getColumnModel().setColumnSelectionAllowed(true);
  // Column 4 (name) is the default focus cell whenever the selection is reset.
  tb.changeSelection(0,4,false,false);
  tb.addKeyListener(
   new KeyAdapter() {
    public void keyTyped(KeyEvent e){}
    public void keyPressed(KeyEvent e) {
     switch (e.getKeyCode()) {
      case KeyEvent.VK_TAB:{
       // TAB is consumed so it does not move to the next cell. It moves focus into the Gs1/price
       // fields through set_fani.
       e.consume();
       set_fani();
       break;
      }
      case KeyEvent.VK_ENTER: {
                                 JDialog jde=new please_wait(null,"لطفا صبر کنید",false);
                                 jde.setVisible(true);jde.update(jde.getGraphics());
   
       // A modified ENTER (any modifier held) takes precedence over normal navigation. Production
       // mode checks it first, then multi-store mode. The wait dialog is not disposed on the
       // production-mode path.
       if ((pub_var.tolid_sanaty) && (e.getModifiers()!=0)) {
        jde.update(jde.getGraphics());
        def_ajzaye_kala();
        break;
       }
// multy anbar
       if ( (pub_var.multy_anbar)&&(e.getModifiers()!=0)) {
        jde.dispose();
        show_anbar();
        tb.requestFocus(true);
        break;
       }
       // With sod_zia set, ENTER marks the current row with tree_ang in slot 6 before descending.
       if (sod_zia!=0){
        jde.update(jde.getGraphics());
        data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*10+6);
        my_model.fireTableCellUpdated(tb.getSelectedRow(),4);
       }
       // A "+" in slot 6 marks a newly defined row. Its children cannot be loaded until the user
       // goes back one level and comes in again. The data.size() check keeps an empty level from
       // indexing row -1.
       if (data.size()>0 && data.elementAt(tb.getSelectedRow()*10+6).toString().compareToIgnoreCase("+")==0){
              JOptionPane.showMessageDialog(null,"جهت تعریف زیر حسابهای سرفصل تازه تعریف شده - ابتدا یک مرحله به عقب برگشته و مجدد وارد شوید");
       }else {
       switch (vaziat) {
        case 1:{jde.update(jde.getGraphics());load_moin(1);jde.update(jde.getGraphics());break;}
        case 2:{jde.update(jde.getGraphics());load_taf(1);jde.update(jde.getGraphics());break;}
        // At the leaf level ENTER copies the selected row into the t* fields. It only closes the
        // dialog when the dialog was opened for selection (select_or_define).
        case 3:{jde.update(jde.getGraphics());
           e.consume();
           if (data.size()>0){
              // Amounts are stored with thousands separators, so remove_kama strips them before
              // BigDecimal parsing. For example "1,250" becomes 1250.
              tkharid=new BigDecimal(pub_var.remove_kama(data.elementAt(tb.getSelectedRow()*10+1).toString()));
              tforosh=new BigDecimal(pub_var.remove_kama(data.elementAt(tb.getSelectedRow()*10+0).toString()));
              tvahed=data.elementAt(tb.getSelectedRow()*10+2).toString();
              tmojodi=new Float(data.elementAt(tb.getSelectedRow()*10+3).toString()).floatValue();
              ttaf_nam=data.elementAt(tb.getSelectedRow()*10+4).toString();
              // Slot 5 holds the numeric code as text. A non-numeric value there throws
              // NumberFormatException out of the key handler.
              ttaf_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());
              if (tf_dolar.getText().trim().length()!=0) {tdolar=new BigDecimal(pub_var.remove_kama(tf_dolar.getText().trim()));}
          }//size
          if (select_or_define)exit_proc();
          break;
          }
        default	:break;
       }//switch(vaziat)
       }
                                 jde.setVisible(false); jde.dispose();
                                 break;}// ENTER
      case KeyEvent.VK_ESCAPE: {
                                  JDialog jde=new please_wait(null,"لطفا صبر کنید",false);
                                  jde.setVisible(true);jde.update(jde.getGraphics());
       switch (vaziat) {
        case 1:{//kol
                jde.update(jde.getGraphics());
                exit_proc();
                break;
               }
        case 2:{//moin
                // With limit 5 the user may not go back to the kol level, so ESC at level 2 closes
                // the dialog instead.
                if (pub_var.limit==5){
                 jde.update(jde.getGraphics());
                 exit_proc();
                 break;
                }
                jde.update(jde.getGraphics());            
                // Pending edits at level 2 are written before data is cleared and reloaded as
                // level 1. Reversing this order would lose them.
                write_data();
                jde.update(jde.getGraphics());
                data.removeAllElements();
                vaziat=1;
                load_kol();
                jde.update(jde.getGraphics());
                my_model.fireTableDataChanged();
                // Reselects the kol row the user came from, which kol_row remembers from the
                // descent.
                tb.changeSelection(kol_row,3,false,false);
                // Clears the sign mark on the returned-to kol row when nothing was changed (shavad
                // false) in tick mode.
                if (!shavad && sod_zia==1){data.setElementAt(" ",kol_row*10+6);};
                break;
               }
        case 3:{//taf
                // khoroj means the dialog was entered directly at the taf level, so ESC exits
                // rather than climbing back to moin.
                if (!khoroj){
                 jde.update(jde.getGraphics());          
                 load_moin(-1);
                 jde.update(jde.getGraphics());
                 break;}
                 exit_proc();
                 break;
               }
       }//switch vaziat
                                 jde.setVisible(false); jde.dispose();
                                 e.setKeyCode(KeyEvent.VK_LEFT);
                                 e.setKeyCode(KeyEvent.VK_RIGHT);
        break;
      }// VK_ESCAPE
     case KeyEvent.VK_SPACE:{
      e.consume();
      serch_art();
      break;
     }
      case KeyEvent.VK_PAGE_UP: {
       show_price();
       break;}
      case KeyEvent.VK_PAGE_DOWN: {
       show_price();
       break;}
      case KeyEvent.VK_END :{
       show_price();
       break;}
      case KeyEvent.VK_HOME	 :
       {show_price(); break;}
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:{break;}
      case KeyEvent.VK_UP: {
       show_price();
       break;}
      case KeyEvent.VK_DOWN: {
       show_price();
       break;}
      case KeyEvent.VK_F1:{e.consume();break;}
      case KeyEvent.VK_F2: {                      
       // limit 2 together with sub_limit 5 blocks F2, INSERT and DEL entirely.
       if ((pub_var.limit==2) &&(pub_var.sub_limit==5)){JOptionPane.showMessageDialog(null,"امکان پذیر نیست");break;}
       if ((pub_var.limit<=3) && pub_var.cond){
        if (sod_zia==1){//taiid
         // At levels 1 and 2, F2 first takes the parent code from slot 5 of the selected row, so
         // set_tik receives the kol and moin codes of that row.
         if (vaziat==1)tkol_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());
         if (vaziat==2)tmoin_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());       
         set_tik(tkol_cod,tmoin_cod);
         my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
         // Advances to the next row after ticking so repeated F2 presses tick consecutive rows.
         tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
        }
        break;
       }else {e.consume(); break;} 
      }//F2
      // F3 mirrors F2. It clears the tick in storage and blanks slot 6 of the row.
      case KeyEvent.VK_F3:{//clear tik
       e.consume();
       if ((pub_var.limit<=3) && pub_var.cond && sod_zia==1){
            if (vaziat==1) tkol_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());
            if (vaziat==2) tmoin_cod=new Integer(data.elementAt(tb.getSelectedRow()*10+5).toString());       
           clear_tik(tkol_cod,tmoin_cod);
           data.setElementAt(" ",tb.getSelectedRow()*10+6);
           my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
           tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
       }
      break;
     }//F3
      case KeyEvent.VK_F6:
      case KeyEvent.VK_INSERT : 
      {
      if ((pub_var.limit==2) &&(pub_var.sub_limit==5)){JOptionPane.showMessageDialog(null,"امکان پذیر نیست");break;}
        if ((pub_var.limit<=3) && pub_var.cond){
      if (e.getModifiersEx()==0)
      {
        // In normal mode INSERT adds a new account, saving any pending change (shavad) first. In
        // tick mode it marks the row instead.
        if (sod_zia==0){
        if (shavad){save_data();shavad=false;}
        add_art();
        e.setKeyCode(KeyEvent.VK_F2);break;
      }
      e.consume();
      // A row whose slot 6 is tree_ang has ticked children. Those must be cleared before the row
      // itself can be ticked or unticked.
      if ( data.elementAt(tb.getSelectedRow()*10+6).toString().trim().compareTo(pub_var.tree_ang)==0){ 
                   JOptionPane.showMessageDialog(null,"ابتداد تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");
    break;} 
        data.setElementAt(pub_var.tick,tb.getSelectedRow()*10+6);        
        my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
          // Moves down only when a next row exists, because the last row is index
          // data.size()/10-1.
          if (tb.getSelectedRow()<data.size()/10-1){
          tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
          }
      }
        break;
      }//if free
      // Reached when limit is above 3 or cond is false.
      JOptionPane.showMessageDialog(null,"مجوز تعریف وجود ندارد");
        break;
      }// INSERT
      case KeyEvent.VK_F7:{
       e.consume();
        String qu="";
        // Each level exports its own slice of hesab. Level 3 exports taf rows of the current moin,
        // level 2 exports moin rows of the current kol, and level 1 exports kol rows only. The
        // zero parts of the code mark the level.
        if (vaziat==3) qu="select   kharid ,forosh ,vahed ,masraf_ab ,name   ,ostan ,shahr ,adr ,tel,fax    ,zamen_name ,zamenx_name ,kol,moin,taf   from hesab  where   kol="+tkol_cod+" AND moin="+tmoin_cod+" AND taf<>0  order by kol,moin,taf";
        if (vaziat==2) qu="select   kharid ,forosh ,vahed ,masraf_ab ,name  ,ostan ,shahr ,adr ,tel,fax     ,zamen_name ,zamenx_name ,kol,moin,taf   from hesab  where   kol="+tkol_cod+" AND moin<>0  AND taf=0  order by kol,moin,taf";
        if (vaziat==1) qu="select   kharid ,forosh ,vahed ,masraf_ab ,name     ,ostan ,shahr ,adr ,tel,fax  ,zamen_name ,zamenx_name  ,kol,moin,taf   from hesab  where   kol<>0 AND moin=0  AND taf=0  order by kol,moin,taf";
       show_excell(qu);
      break;
     }
     case KeyEvent.VK_F8:{//print
     e.consume();
     QueryDataSet qds_chp=new QueryDataSet();
     // factno=-1 loads an empty dataset with the kharid columns. That dataset is then filled from
     // the table purely as a print buffer.
     pub_var.query(qds_chp,"select   mablagh,fi,tedad ,tik ,saheb_nam,factdate,noe_factor,factno ,saheb_hes ,kala_hes ,bon_code ,bon_name    from kharid where factno=-1");
     qds_chp.open();qds_chp.setRowId("factno",true);
         for (int i=0;i<data.size()/10;i++){
            qds_chp.insertRow(false);
            // Slot 0 is put into fi and slot 1 into mablagh. Unlike other paths, remove_kama is
            // not applied here, so a value containing a comma would fail to parse.
            qds_chp.setBigDecimal("fi", new BigDecimal(data.elementAt(i*10+0).toString().trim()));
            qds_chp.setBigDecimal("mablagh", new BigDecimal(data.elementAt(i*10+1).toString().trim()));
            qds_chp.setString("kala_hes", "  ");
            qds_chp.setBigDecimal("tedad", new BigDecimal(data.elementAt(i*10+3).toString().trim()));
            qds_chp.setString("saheb_nam", data.elementAt(i*10+4).toString().trim());
            qds_chp.setInt("factno",0); qds_chp.setString("tik"," "); qds_chp.setString("factdate"," ");
            qds_chp.setString("kala_hes"," "); qds_chp.setString("bon_name"," "); qds_chp.setInt("bon_code",0);
         }//for    
      new kardex_forosh_chap(null,"گروه کالا = "+tmoin_nam,true,qds_chp,"Mojodi");
      qds_chp.close();
      break;
     }
     case KeyEvent.VK_F9:{
        e.consume();
        // F9 to F12 choose the sort key. F11 and F12 are only meaningful below level 1.
        sort_size_kodom(0);tb.changeSelection(0,4,false,false);break;
     }
case KeyEvent.VK_F10:{
        e.consume();
        sort_size_kodom(1);tb.changeSelection(0,4,false,false);break;
     }     
case  KeyEvent.VK_F11:{
        e.consume();
        if (vaziat>1){sort_size_kodom(2);tb.changeSelection(0,4,false,false);}
        break;
     }     
case  KeyEvent.VK_F12:{//F12
        e.consume();
        if (vaziat>1){sort_size_kodom(3);tb.changeSelection(0,4,false,false);}
        break;
     }     
case KeyEvent.VK_DELETE : 
      {//DEL
      e.consume();
      if ((pub_var.limit==2) &&(pub_var.sub_limit==5)){JOptionPane.showMessageDialog(null,"امکان پذیر نیست");}
      else if (sod_zia==1){
      if ( data.elementAt(tb.getSelectedRow()*10+6).toString().trim().compareTo(pub_var.tree_ang)==0 ) {
                    JOptionPane.showMessageDialog(null,"ابتداد تیک زیر حساب را حذف نموده سپس اقدام به این عمل نمائید");}
      else {
              data.setElementAt(" ",tb.getSelectedRow()*10+6);
              my_model.fireTableCellUpdated(tb.getSelectedRow(),6);
              if (tb.getSelectedRow()<data.size()/10-1){
           tb.changeSelection(tb.getSelectedRow()+1,4,false,false);
              }
      }
          }
          else {e.consume();
                del_art();
              }
          show_price();
       break;}//del
      default:{e.consume();break;}
    }// swich
   } // keypressed
   public void keyReleased(KeyEvent e){}
  });
//LABLE and TEXT filed
  lb_name.setFont(pub_var.times_bold16);
  lb_name.setHorizontalAlignment(SwingConstants.RIGHT);
  lb_code.setFont(pub_var.times_bold16);
  lb_code.setHorizontalAlignment(SwingConstants.RIGHT);
  lb_kharid.setFont(pub_var.times_bold16);
  lb_kharid.setHorizontalAlignment(SwingConstants.RIGHT);
  tf_dolar.setFont(pub_var.adad25);
  tf_dolar.setBackground(Color.cyan);
  tf_dolar.setHorizontalAlignment(SwingConstants.RIGHT);
  lb_maliyat.setFont(pub_var.times_bold16);
  lb_maliyat.setHorizontalAlignment(SwingConstants.RIGHT);
  tf_maliyat.setFont(pub_var.adad25);
  tf_maliyat.setBackground(Color.cyan);
  tf_maliyat.setHorizontalAlignment(SwingConstants.RIGHT);
  lb_fani_code.setFont(pub_var.times_bold17);
  lb_fani_code.setHorizontalAlignment(SwingConstants.RIGHT);
  tf_fani_code.setFont(pub_var.times_plain20);
  tf_fani_code.setBackground(Color.cyan);
  tf_fani_code.setHorizontalAlignment(SwingConstants.CENTER);
  butt_show_aks.setFont(pub_var.times_bold13.deriveFont((float)13.0));
    butt_show_aks.setHorizontalAlignment(SwingConstants.CENTER);
  butt_add_aks.setFont(pub_var.times_bold13.deriveFont((float)13.0));
    butt_add_aks.setHorizontalAlignment(SwingConstants.CENTER);
  tf_code.setFont(pub_var.adad18);
  tf_code.setHorizontalAlignment(SwingConstants.RIGHT);
 tf_code.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ENTER) {
         tf_code.setBackground(Color.white);
         if (tf_code.getText().trim().compareToIgnoreCase("")==0){  
                   tb.requestFocus();
         }else {
          serch_cod(tf_code.getText().trim());
         }
       }//ent
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
        tf_code.setBackground(Color.white);
        tf_code.setText("");
        tb.requestFocus();}
   }// keyp
  });
  tf_name.setOpaque(true);
  tf_name.setFont(pub_var.times_plain20);
  tf_name.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  tf_name.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ENTER) {
         if (tf_name.getText().trim().compareToIgnoreCase("")==0){ 
           tf_name.setBackground(Color.white);
           tf_code.setBackground(Color.orange);
           tf_code.requestFocus();
         } else {
           tf_name.setBackground(Color.white);  
           serch_nam(tf_name.getText().trim());}
       }//ent
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
         tf_name.setBackground(Color.white);
         tf_name.setText("");
         tb.requestFocus();
       }//esc
   }//keyp
  });
  tf_fani_code.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
         tf_fani_code.setBackground(Color.cyan);
         tb.changeSelection(satr_no,4,false,false);
         tb.requestFocus(true);
       }//esc
       if (e.getKeyCode()==KeyEvent.VK_ENTER){
         // "#" in slot 6 marks the row as edited. The Gs1 code goes to slot 8 after separators are
         // stripped.
         data.setElementAt("#",satr_no*10+6);
         tf_fani_code.setText(pub_var.remove_kama(tf_fani_code.getText()));
        data.setElementAt(tf_fani_code.getText().trim(),satr_no*10+8);
        my_model.fireTableDataChanged();
        tf_fani_code.setBackground(Color.cyan);
        tf_dolar.setBackground(Color.orange);
        tf_dolar.requestFocus(true);
       }//ent
   }//keyp
  });
  tf_dolar.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
         tb.changeSelection(satr_no,4,false,false);
         tf_dolar.setBackground(Color.cyan);
         tb.requestFocus(true);
       }//esc
       if (e.getKeyCode()==KeyEvent.VK_ENTER){
        // An empty percent is treated as 0, so the Float parse does not fail.
        if (tf_dolar.getText().trim().length()==0){tf_dolar.setText("0");}
        data.setElementAt("#",satr_no*10+6);
        tf_dolar.setText(pub_var.remove_kama(tf_dolar.getText()));
         data.setElementAt(new Float(pub_var.remove_kama(tf_dolar.getText())),satr_no*10+7);
         if ((new Float(tf_dolar.getText().trim())).floatValue()!=0.0){
          float tsod=new Float(pub_var.remove_kama(tf_dolar.getText())).floatValue();
          float tkha=new Float(pub_var.remove_kama(data.elementAt(satr_no*10+1).toString()).trim()).floatValue();
          // The sale price is the purchase price plus the percent. For example, kharid 1000 with
          // 15 gives 1000+1000*15/100 = 1150.0, stored as the text "1150.0" in slot 0. A percent
          // of 0 leaves the sale price unchanged.
          float tfor=tkha+tkha*tsod/100;
          data.setElementAt(tfor+"",satr_no*10+0);
         }
        my_model.fireTableDataChanged();
        tf_dolar.setBackground(Color.cyan);
        tf_maliyat.setBackground(Color.orange);
        tf_maliyat.requestFocus(true);
       }//ent
   }//keyp
  });
  tf_maliyat.addKeyListener(new KeyAdapter(){
  public void keyPressed(KeyEvent e){
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
         tb.changeSelection(satr_no,4,false,false);
         tf_maliyat.setBackground(Color.cyan);
         tb.requestFocus(true);
       }//esc
       if (e.getKeyCode()==KeyEvent.VK_ENTER){
        // An empty tax is treated as 0. A non-zero tax is stored again as text, overwriting the
        // Float put in slot 9 just above.
        if (tf_maliyat.getText().trim().length()==0){tf_maliyat.setText("0");}
        data.setElementAt("#",satr_no*10+6);
        tf_maliyat.setText(pub_var.remove_kama(tf_maliyat.getText()));
         data.setElementAt(new Float(pub_var.remove_kama(tf_maliyat.getText())),satr_no*10+9);
         if ((new Float(tf_maliyat.getText().trim())).floatValue()!=0.0){
          float tsod=new Float(pub_var.remove_kama(tf_maliyat.getText())).floatValue();
          data.setElementAt(tsod+"",satr_no*10+9);
         }
        my_model.fireTableDataChanged();
        tf_maliyat.setBackground(Color.cyan);
        tb.changeSelection(satr_no,4,false,false);
        tb.requestFocus(true);
       }//ent
   }//keyp
  });
  final JTextField tf_for=new  JTextField(10);
  tf_for.setBackground(Color.cyan);
  tf_for.setFont(pub_var.adad18);
  tf_for.addKeyListener(new KeyAdapter(){
  public void keyTyped(KeyEvent e){}
  public void keyPressed(KeyEvent e){
    if (e.getKeyCode()==KeyEvent.VK_ENTER){
      // Prevents an empty cell from being committed as a blank number.
      if (tf_for.getText().trim().length()==0){tf_for.setText("0");}//baray khat khali
    }//ent
   }//keyp
    public void keyReleased(KeyEvent e){}
   }); 
   DefaultCellEditor dce1_for=new DefaultCellEditor(tf_for);
  tb.getColumnModel().getColumn(0).setCellEditor(dce1_for);
  final JTextField tf_kha=new  JTextField(10);
  tf_kha.setBackground(Color.cyan);
  tf_kha.setFont(pub_var.adad18);
  tf_kha.addKeyListener(new KeyAdapter(){
  public void keyTyped(KeyEvent e){}
  public void keyPressed(KeyEvent e){
    if (e.getKeyCode()==KeyEvent.VK_ENTER){
      if (tf_kha.getText().trim().length()==0){tf_kha.setText("0");}//baray khat khali
    }//ent
   }//keyp
    public void keyReleased(KeyEvent e){}
   }); 
   DefaultCellEditor dce1_kha=new DefaultCellEditor(tf_for);
  tb.getColumnModel().getColumn(1).setCellEditor(dce1_kha);
  final JTextField tf2=new JTextField("  ");
  tf2.setCaretPosition(1);
  tf2.setBackground(Color.cyan);
  tf2.setFont(pub_var.times_plain22);
  tf2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  tf2.addActionListener( 
   new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       // Names are limited to 50 characters. The overlong text is cut to 50 characters by substr,
       // starting at length-50+1. For example, 60 characters give a start of 11.
       if (tf2.getText().trim().length()>50){
           JOptionPane.showMessageDialog(null,"طول نام حساب بیش از پنجاه کاراکتر میباشد");
           tf2.setText(substr(tf2.getText(),tf2.getText().length()-50+1,50));
        }
   }//action perform
  }//actionlistener inner
 );// action list
  
  DefaultCellEditor dce2=new DefaultCellEditor(tf2);
  tb.getColumnModel().getColumn(4).setCellEditor(dce2);
  final JTextField tf1=new  JTextField(4);
  tf1.setBackground(Color.cyan);
  tf1.setFont(pub_var.adad18);
  DefaultCellEditor dce1=new DefaultCellEditor(tf1);
  tb.getColumnModel().getColumn(5).setCellEditor(dce1);

  JLabel for_lb=new JLabel("");
  // Columns 0, 1 and 3 share the MojodiRender formatting but use separate label instances.
  tb.getColumnModel().getColumn(0).setCellRenderer(new MojodiRender(for_lb));

  JLabel kha_lb=new JLabel("");
  tb.getColumnModel().getColumn(1).setCellRenderer(new MojodiRender(kha_lb));

  JLabel vah_lb=new JLabel("");
  tb.getColumnModel().getColumn(2).setCellRenderer(new VahedRenderer(vah_lb));

  JLabel moj_lb=new JLabel("");
  tb.getColumnModel().getColumn(3).setCellRenderer(new MojodiRender(moj_lb));

  // The name column renders through a text field, so right-to-left text displays correctly.
  JTextField nam_lb=new JTextField(" ");//Name renderer
  tb.getColumnModel().getColumn(4).setCellRenderer(new NameRenderer(nam_lb));

  JLabel cod_lb=new JLabel("");
  tb.getColumnModel().getColumn(5).setCellRenderer(new CodRenderer(cod_lb));

  JLabel sign_lb=new JLabel("");
  tb.getColumnModel().getColumn(6).setCellRenderer(new AlamatRenderer(sign_lb));
  
//south-Pan
  scrollPane = new JScrollPane(tb, 22, 30);
  scrollPane.setOpaque(true);
  scrollPane.setViewportBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.GREEN));
  scrollPane.getViewport().setBackground(Color.LIGHT_GRAY);
  getContentPane().add(scrollPane,new XYConstraints(0,0,650,450));
  // b_ins and the other hint labels are dereferenced here, so they must be created before jbInit
  // runs.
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
  fi_pan.add(tf_fani_code,new XYConstraints(410,5,160,30));
  fi_pan.add(lb_fani_code,new XYConstraints(560,5,70,25));
  fi_pan.add(tf_dolar,new XYConstraints(305,5,50,30));
  fi_pan.add(lb_kharid,new XYConstraints(335,5,70,25));
  fi_pan.add(tf_maliyat,new XYConstraints(185,5,50,30));
  fi_pan.add(lb_maliyat,new XYConstraints(220,5,70,25));

  fi_pan.add(butt_add_aks,new XYConstraints(5,5,80,30));
  fi_pan.add(butt_show_aks,new XYConstraints(90,5,80,30));

  fi_pan.setBorder(BorderFactory.createLoweredBevelBorder());
  south_pan.add(fi_pan,new XYConstraints(0,0,650,40));
  cod_pan.add(tf_code,new XYConstraints(70,5,50,25));
  cod_pan.add(lb_code,new XYConstraints(130,5,50,25));
  cod_pan.add(tf_name,new XYConstraints(250,5,270,25));
  cod_pan.add(lb_name,new XYConstraints(500,5,80,25));
  cod_pan.setBorder(BorderFactory.createLoweredBevelBorder());
  south_pan.add(cod_pan,new XYConstraints(0,40,650,40));
  south_pan1.add(b_ins,new XYConstraints(90,10,150,30));
  south_pan1.add(b_del,new XYConstraints(250,10,150,30));
  south_pan1.add(b_ent,new XYConstraints(410,10,150,30));
  south_pan2.add(b_bla,new XYConstraints(90,5,150,30));
  south_pan2.add(b_f2,new XYConstraints(250,5,150,30));
  south_pan2.add(b_esc,new XYConstraints(410,5,150,30));
  south_pan.add(south_pan1,new XYConstraints(0,80,650,50));
  south_pan.add(south_pan2,new XYConstraints(0,125,650,50));
  getContentPane().add(south_pan,new XYConstraints(0,450,650,170));
// baray mostaghim sorfsol
  if (in_kol.trim().length()!=0) {
   boolean sw=false;
   int satr=0;
   // rows is taken before data is cleared, so the loop only searches the current level.
   int rows=data.size()/10;
   for (satr=0;satr<rows;satr++){if (data.elementAt(satr*10+5).toString().trim().equalsIgnoreCase(in_kol.trim())){sw=true;break;}}
   if (sw){
    setTitle("                              "+data.elementAt(satr*10+4).toString().trim());
    last_title=getTitle();
    setLocation(300,70);
    kol_row=satr;
    tkol_cod=new Integer(data.elementAt(satr*10+5).toString());
    tkol_nam=data.elementAt(satr*10+4).toString();
    data.removeAllElements();
    vaziat++;
    read_data();
    tb.changeSelection(0,4,false,false);
   }// if sw
   else {JOptionPane.showMessageDialog(null,"سرفصل حساب کل با کد  "+in_kol+" "+"موجود نمیباشد");}
  }//if size kol
  if (in_moin.trim().length()!=0){
   boolean sw=false;
   int satr=0;
   int rows=data.size()/10;
   for (satr=0;satr<rows;satr++){if (data.elementAt(satr*10+5).toString().trim().equalsIgnoreCase(in_moin.trim())){sw=true;break;}}
   if (sw){
    setTitle("سرفصل معین = "+data.elementAt(satr*10+4).toString().trim());
    last_title=getTitle();
    setLocation(100,70);
    moin_row=satr;
    tmoin_cod=new Integer(data.elementAt(satr*10+5).toString());
    tmoin_nam=data.elementAt(satr*10+4).toString();
    data.removeAllElements();
    vaziat++;
    read_data();
   tb.changeSelection(0,4,false,false);
   }
   else{JOptionPane.showMessageDialog(null,"زیر سرفصل حساب کل "+in_kol+" "+"سرفصل حساب معین با کد"+" "+in_moin+" "+" موجود نمیباشد ");}
  }//if size moin
  requestFocus(true);
  addWindowListener( new WindowAdapter() {
     public void windowOpened(WindowEvent e){   tb.requestFocus(true);}
     // Closing the window goes through exit_proc, the same route ESC uses.
     public void windowClosing(WindowEvent e){exit_proc();}
  }//w
 );// w listener
 }//jbinit
 
 /**
  * Renders the code column. When this renderer paints a selected cell, it records the row in
  * satr_no and refreshes the price fields as a side effect of painting.
  */
 public class CodRenderer implements TableCellRenderer {
    JLabel c_lable;
    public CodRenderer(JLabel new_lb) {
      c_lable=new_lb;
      c_lable.setFont(pub_var.adad21);
      c_lable.setOpaque(true);
      c_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }// constructor
    public Component getTableCellRendererComponent(JTable table,
       Object val, boolean isSelected,
       boolean hasFocus, int row, int column) {
      // val must not be null, because toString is called on it directly.
      c_lable.setText(val.toString());
      if (isSelected) {
         satr_no=row;
 show_price();
        c_lable.setForeground(Color.white);
         c_lable.setBackground(pub_var.abi_brith);
      }else {
          c_lable.setForeground(Color.black);
          c_lable.setBackground(pub_var.sefid);
      }// else
      return c_lable;
    }// getTableCellRendererComponent
   }// CodRenderer
 /**
  * Renders the unit column, centred. It updates satr_no and show_price on the selected row in the
  * same way as CodRenderer.
  */
 public class VahedRenderer implements TableCellRenderer {
    JLabel s_lable;
    public VahedRenderer(JLabel new_lb) {
      s_lable=new_lb;
      s_lable.setFont(pub_var.tahoma);
      s_lable.setOpaque(true);
      s_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }// constructor
    public Component getTableCellRendererComponent(JTable table,
       Object val, boolean isSelected,
       boolean hasFocus, int row, int column) {
      s_lable.setText(val.toString());
      if (isSelected) {
          satr_no=row;
          show_price();
          s_lable.setForeground(Color.white);
          s_lable.setBackground(pub_var.abi_brith);
      }//if iss eleted
      else {
          s_lable.setForeground(Color.black);
          s_lable.setBackground(pub_var.sefid);
      }// else
      return s_lable;
     }// getTableCellRendererComponent
   }// VahedRenderer
   /**
    * Renders slot 6, the mark column ("+", "#", tick, tree_ang or blank). It also tracks the
    * selected row while painting.
    */
   public class AlamatRenderer implements TableCellRenderer {
    JLabel a_lable;
    public AlamatRenderer(JLabel new_lb) {
      a_lable=new_lb;
      a_lable.setFont(new Font("times",0,15));
      a_lable.setOpaque(true);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }// constructor
    public Component getTableCellRendererComponent(JTable table,
       Object val, boolean isSelected,
       boolean hasFocus, int row, int column) {
      a_lable.setText(val.toString());
      if (isSelected) {
          satr_no=row;
          show_price();
          a_lable.setForeground(Color.white);
         a_lable.setBackground(pub_var.abi_brith);
      }//if iss eleted
      else {
          a_lable.setForeground(Color.black);
          a_lable.setBackground(pub_var.sefid);
      }// else
      return a_lable;
      
     }// getTableCellRendererComponent
   }// AlamatRenderer

}
