package first;

import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_ajza;
import date_tools.def_anva_kala;
import date_tools.get_bon;
import date_tools.please_wait;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import office.word_excell;

import variables.pub_var;

public class def_kala extends JDialog   {
    

     
    JTable tb ; 
    Vector data=new Vector();
    AbstractTableModel my_model ;
    
    JTextField  tf_dolar= new JTextField(10);
    JTextField  tf_maliyat= new JTextField(10);
    JTextField  tf_fani_code= new JTextField(20);
        
        
    int tkol_cod=0;
    int tmoin_cod=0;
    int vaziat=1;
    int satr_no=0;
    
    NumberFormat nf=NumberFormat.getInstance();
    code_pars cp=new code_pars() ; 
    int sort_type=0; 
    int ba_mande_sefr=0; 
    
    public class VahedRenderer implements TableCellRenderer {
    JLabel  s_lable ;
    
    public VahedRenderer(JLabel new_lb){
        s_lable=new_lb;
        s_lable.setFont(pub_var.tahoma);    
        s_lable.setOpaque(true);
        s_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
   
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,boolean hasFocus, int row, int column){
        // val must not be null, because toString is called on it directly.
        s_lable.setText(val.toString());    
        
        if (isSelected) {  
            // Rendering a selected cell also records the row and refreshes the price fields, so
            // the fields follow whichever row is painted as selected; this runs on every repaint,
            // not only on a selection change.
            satr_no=row ; 
           show_price();
            s_lable.setForeground(Color.white );
            s_lable.setBackground(pub_var.abi_brith);
        } 
         else {
             s_lable.setForeground(Color.black);
           s_lable.setBackground(pub_var.sefid);
        }
        return s_lable ;
      
        }
    }

    public class AlamatRenderer implements TableCellRenderer {
    JLabel  a_lable ;
    
    public AlamatRenderer(JLabel new_lb){
        a_lable=new_lb;
        a_lable.setFont(new Font("times", 0, 15));    
        a_lable.setOpaque(true);
        a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
   
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected,boolean hasFocus, int row, int column){
        a_lable.setText(val.toString());    
        
        if (isSelected) {  
            // Same side effect as the other renderer: painting a selected cell updates satr_no and
            // the price fields.
            satr_no=row ; 
          show_price();
            a_lable.setForeground(Color.white );
            a_lable.setBackground(pub_var.abi_brith);
        } 
         else {
             a_lable.setForeground(Color.black);
           a_lable.setBackground(pub_var.sefid);
        }
        return a_lable ;
      
        }
    }

    static String substr(String in,int beg,int tol ){
           // beg is 1-based and tol is a length. Example: substr("ABCDEF",2,3) returns "BCD"; beg
           // below 1 or a range past the end throws StringIndexOutOfBoundsException.
           return in.substring(beg-1,beg+tol-1);
         }

     private void show_price(){
        // Each table row takes 10 consecutive slots in data, so row r starts at r*10; slots 7, 8
        // and 9 feed the dollar, technical-code and cost fields. Example: row 2 reads elements 27,
        // 28 and 29.
        tf_dolar.setText(nf.format(data.elementAt(satr_no*10+7)));
        tf_fani_code.setText(data.elementAt(satr_no*10+8).toString());
        tf_maliyat.setText(nf.format(data.elementAt(satr_no*10+9)));
        
      }

     private void show_anbar(){
     // Nothing opens at level 1; at level 3 the account key is kol-moin-item, otherwise it is
     // kol-item-0, with the item number read from slot 5 of the selected row.
     if (vaziat >=2)
         {
        // screen size
        Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
        int width=scr_dim.width;
        int height=scr_dim.height*40/100 ;
        String hes="";
        if (vaziat==3)
            hes= new Integer(tkol_cod).toString().trim()+"-"+ new Integer(tmoin_cod).toString().trim()+"-"+data.elementAt(tb.getSelectedRow()*10+5).toString() ; 
              
        else 
            hes= new Integer(tkol_cod).toString().trim()+"-"+ data.elementAt(tb.getSelectedRow()*10+5).toString()+"-0" ; 
        // The key is passed through cp.standard before use, so the callee receives its normalized
        // form rather than the raw dash-joined text.
        hes=cp.standard(hes);
            
        JDialog bongaha = new get_bon(null,"inee",true,hes,"",0,"",ba_mande_sefr,1);

        // Width is a seventh plus a quarter of the screen plus 60 px. Example: on a 1920x1080
        // screen that is 274+480+60 = 814 px wide and 432+2 = 434 px high.
        bongaha.setSize(width/7 +width/4 +60, height+2);
        bongaha.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        bongaha.setTitle("");
        bongaha.setLocation((pub_var.Scr_Size.width-400-(width/7 +width/4 +50))/2,200);
        bongaha.setVisible(true);
        // The dialog is modal, so this line runs only after it has closed; clearing the reference
        // and calling System.gc afterwards only hints that the dialog can be collected.
        bongaha=null;
         }
     System.gc();
     }

     private void def_ajzaye_kala(){
    if (vaziat >=2)
         {
        // screen size
        Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
        int width=scr_dim.width;
        int height=scr_dim.height*40/100 ;
        
        String hes="";
        if (vaziat==3)
            hes= new Integer(tkol_cod).toString().trim()+"-"+ new Integer(tmoin_cod).toString().trim()+"-"+data.elementAt(tb.getSelectedRow()*10+5).toString() ; 
              
        else 
            hes= new Integer(tkol_cod).toString().trim()+"-"+ data.elementAt(tb.getSelectedRow()*10+5).toString()+"-0" ; 
        hes=cp.standard(hes);
        JDialog ajza = new def_ajza(null,"تعریف اجزاء تشکیل دهنده کالای نهایی",true,hes);
        // One more quarter screen width than the inventory dialog, to fit the wider parts table.
        ajza.setSize(width/7 +width/4 +width/4 +60, height+2);
        ajza.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ajza.setLocation((pub_var.Scr_Size.width-400-(width/7 +width/4 +50))/2,200);
        ajza.setVisible(true);
        ajza=null;
    }
  System.gc();

    
    }

     private void def_anva(){
        if (vaziat >=2)
         {
        // screen size
        Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
        int width=scr_dim.width;
        int height=scr_dim.height*40/100 ;
        
        String hes="";
        if (vaziat==3)
            hes= new Integer(tkol_cod).toString().trim()+"-"+ new Integer(tmoin_cod).toString().trim()+"-"+data.elementAt(tb.getSelectedRow()*10+5).toString() ; 
              
        else 
            hes= new Integer(tkol_cod).toString().trim()+"-"+ data.elementAt(tb.getSelectedRow()*10+5).toString()+"-0" ; 
        hes=cp.standard(hes);

        // Characters 11 to 14 (1-based) of the normalized key are parsed as the item number; this
        // depends on the layout cp.standard produces, and a non-numeric slice throws
        // NumberFormatException.
        JDialog ajza = new def_anva_kala(null,"تعریف انواع این کالا",true,tkol_cod,tmoin_cod,Integer.valueOf(pub_var.substr(hes,11,4).trim()));
        ajza.setSize(width/2, height);
        ajza.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ajza.setLocation(70,200);
        ajza.setVisible(true);
        ajza=null;
    }
  System.gc();

     }

     void set_tik(int tkol,int tmoi){ 
    QueryDataSet  qds_tik1 = new QueryDataSet() ;
    QueryDataSet  qds_tik2 = new QueryDataSet() ;
    // At level 1 every moin and taf row under this kol is first marked with the tick, then any
    // moin row that has taf rows beneath it is switched to the tree marker.
    if (vaziat==1) 
    { 
    int k=0;
    int m=0;
    
    // tkol and tmoi are concatenated straight into the SQL, so they must be ints from the code.
    pub_var.query(qds_tik1,"select * from hesab where kol="+tkol+ "  AND  moin<>0  AND taf<>0");
    pub_var.query(qds_tik2,"select * from hesab where kol="+tkol+ "  AND  moin<>0  AND taf=0");

    qds_tik1.open();  
    qds_tik1.setRowId("kol",true);    
    qds_tik2.open();  
    qds_tik2.setRowId("kol",true);    
    qds_tik2.first();
    while (qds_tik2.inBounds())
    {
        qds_tik2.setString("sod_zian",pub_var.tick);
        qds_tik2.next();
    }
    qds_tik2.saveChanges();
    
    qds_tik1.first();
    while (qds_tik1.inBounds())
    {
        qds_tik1.setString("sod_zian",pub_var.tick);
        qds_tik1.next();
    }
    qds_tik1.saveChanges();
    // mark the moin rows that have taf rows under them
    qds_tik1.first();
    while (qds_tik1.inBounds())
    {
     k = qds_tik1.getInt("kol");
     m = qds_tik1.getInt("moin");
	qds_tik2.first();
	while (qds_tik2.inBounds())
        {
	 if ( qds_tik2.getInt("kol")==k &&  qds_tik2.getInt("moin")==m)
                qds_tik2.setString("sod_zian",pub_var.tree_ang);
         qds_tik2.next();
    }
    qds_tik2.saveChanges();
    qds_tik1.next();
    }
    qds_tik1.close();
    qds_tik2.close();
    // Slot 6 of the selected row is the marker column shown in the grid.
    data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*10+6);

    }
    
    if (vaziat==2) 
        {
        pub_var.query(qds_tik1,"select * from hesab where kol="+tkol+ "  AND  moin="+tmoi+" AND taf<>0");
        qds_tik1.open();  
        qds_tik1.setRowId("kol",true);    
        qds_tik1.first();
        // A moin with no taf rows keeps a plain tick in the grid; one that has rows gets the tree
        // marker once they are ticked.
        if (qds_tik1.rowCount()!=0) {
        while (qds_tik1.inBounds())
        {
            qds_tik1.setString("sod_zian",pub_var.tick);
            qds_tik1.next();
        }
        qds_tik1.saveChanges();
        qds_tik1.close();
        data.setElementAt(pub_var.tree_ang,tb.getSelectedRow()*10+6);
    }
    else
     data.setElementAt(pub_var.tick,tb.getSelectedRow()*10+6); 
        
      
        }
    
    
    }

    void def_3_ta()
        {
     int akhar=0;
        if (data.size()==0) 
         akhar=0 ; 
        else
         akhar=Integer.valueOf(data.elementAt(((data.size()/10)-1)*10+5).toString().trim());
         sort_type=1; 
        // These blocks are deliberately not else-if: each one increments akhar, so the next block
        // matches too. Starting from 0 adds all nine default rows, starting from 4 adds rows 5 to
        // 9, and from 9 or higher adds nothing.
        if (akhar==0){
         // Each block adds only 9 elements while rows are indexed in steps of 10, so
         // data.size()/10 and the row offsets stop lining up unless something else fills the tenth
         // slot.
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement(" ");
         data.addElement(new Float(0.0F));
         data.addElement("کاشت (بذر)");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        if (akhar==1) {
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement(" ");
         data.addElement(new Float(0.0F));
         data.addElement("داشت (نگهداری)");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        if (akhar==2){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("برداشت (مکانیزاسیون)");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        if (akhar==3){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("فروش بقایا( کاه)");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        if (akhar==4){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("فروش محصول");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        if (akhar==5){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("اجاره موقوفه");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        if (akhar==6){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("سربار");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        
        
        if (akhar==7){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("چرای دام");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        if (akhar==8){
         data.addElement(new Float(0.0F));
         data.addElement(new Float(0.0F));
         data.addElement("");
         data.addElement(new Float(0.0F));
        data.addElement("فروش محصول فرعی");
         data.addElement(new Integer(++akhar));
         data.addElement("+");
         data.addElement(new Float(0.0F));
         data.addElement(new Integer(0));
     }
        data.trimToSize();
        // The event always starts at row 0, so listeners redraw from the top rather than only the
        // rows that were added.
        my_model.fireTableRowsInserted(0,data.size()/10);
        // Moves the selection to the last row, column 4, which repaints it and updates the price
        // fields through the renderer.
        tb.changeSelection(data.size()/10-1,4,false, false);
        }

    public void show_excell(String query_str){  
    JDialog jde = new please_wait(null,"لطفا صبر کنید",false);
    jde.setVisible(true);
	jde.update(jde.getGraphics());

    NumberFormat.getInstance();
    QueryDataSet qds=new QueryDataSet();
    pub_var.query(qds,query_str); 
    qds.open(); 
    qds.setRowId("kol",true);  
         try{
        // tempx is a shared scratch table, so any leftover copy is dropped first; a failure here,
        // such as the table not existing, is ignored on purpose.
        String sqlcmd="drop table tempx";
        pub_var.stmt_data.execute( sqlcmd);
        }
    catch (Exception ex) {
            
        }
        
        
        
        try {
       String sq="create table tempx(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) ,d8 VARCHAR(200) ,d9 VARCHAR(200) ,d10 VARCHAR(200) ,d11 VARCHAR(200),d12 VARCHAR(200),d13 VARCHAR(200),d14 VARCHAR(200),d15 VARCHAR(200),d16 VARCHAR(200) )";
       pub_var.stmt_data.execute( sq);
      }
    catch (Exception ex) {
            JOptionPane.showMessageDialog(null,ex.getMessage());
        }

    QueryDataSet qds_new=new QueryDataSet();
    pub_var.query(qds_new,"select  *  from tempx ");  
    qds_new.open();
    qds_new.setRowId("d1",true);
    // The first inserted row holds the column titles, so the spreadsheet gets its header from the
    // data itself.
    qds_new.insertRow(false);
    
    // header row
    qds_new.setString("d1","سطح سبز");
    qds_new.setString("d2","سطح قراراداد");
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
      // Repaints the wait dialog by hand on each row, since this loop blocks the event thread.
      jde.update(jde.getGraphics());

    qds_new.insertRow(false);
    qds_new.setString("d1",qds.getFloat("forosh")+"");
    qds_new.setString("d2",qds.getFloat("kharid")+"");
    qds_new.setString("d3",qds.getString("vahed")+"");
    qds_new.setString("d4",qds.getFloat("masraf_ab")+"");
    qds_new.setString("d5",qds.getString("name")+"");
    qds_new.setString("d6",qds.getInt("taf")+"");
    qds_new.setString("d7",qds.getInt("moin")+"");
    qds_new.setString("d8",qds.getInt("kol")+"");
    qds_new.setString("d9",qds.getString("ostan")+"");
    qds_new.setString("d10",qds.getString("shahr")+"");
    qds_new.setString("d11",qds.getString("adr")+"");
    qds_new.setString("d12",qds.getString("tel")+"");
    qds_new.setString("d13",qds.getString("fax")+"");
    qds_new.setString("d14",qds.getString("zamen_name")+"");
    qds_new.setString("d15",qds.getString("zamenx_name")+"");
    // trad is a 1-based running row number that follows the header.
    qds_new.setString("d16",trad+++"");
    qds.next();
    } ;
    qds.close();
        qds_new.first();
	jde.dispose();
     new word_excell();
word_excell.createExclFile(pub_var.source_path+"/hesab.xlsx",qds_new,"لیست حسابها",11,"/images/1.png",0);

    qds_new.close();
        // The file is opened before tempx is dropped, but the data is already written, so dropping
        // the table does not affect it.
        show_file(pub_var.source_path+"/hesab.xlsx");
         try{
        String sqlcmd="drop table tempx";
        pub_var.stmt_data.execute( sqlcmd);
        }
    catch (Exception ex) {
            
        }

    }

    
    
    
    private void show_file(String fileName){
        String wordPadExecutable = "";
	File storeFile1a = new File("C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE");
	File storeFile1b = new File("C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE");
	File storeFile1c = new File("C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE");
 	File storeFile1d = new File("C:/Program Files/Microsoft Office/Office16/EXCEL.EXE");
 	File storeFile1e = new File("C:/Program Files/Microsoft Office/Office19/EXCEL.EXE");
 	File storeFile1f = new File("C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE");

        // The first three checks form one else-if chain, and the last three are independent ifs
        // that run after it, so the last existing path in the list wins. If none exist, the
        // executable stays "", and the resulting IOException from start is swallowed.
        if (storeFile1a.exists()){
         wordPadExecutable= "C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
        }else if (storeFile1b.exists()){
             wordPadExecutable= "C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
        }else if (storeFile1c.exists()){
             wordPadExecutable= "C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
        }if (storeFile1d.exists()){
         wordPadExecutable= "C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
        }
        if (storeFile1e.exists()){
         wordPadExecutable= "C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
        }
        if (storeFile1f.exists()){
         wordPadExecutable= "C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
        }
            ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
          try {
             pb.start();
         } catch (IOException ex) {
         }

    
    }
}
