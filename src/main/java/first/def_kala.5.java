package first;
import date_tools.peigam;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import variables.pub_var;

public class def_kala extends JDialog
{
    JDialog inee=this;
    JTable tb;
    
    Vector data =new Vector();
    Vector heder=new Vector();
    Vector old_cod=new Vector();
    Vector new_cod=new Vector();

    AbstractTableModel my_model;
  
    JTextField tf_fani_code=new JTextField(20);
    JTextField tf_name=new JTextField(25);
    JTextField tf_code=new JTextField(5);
    

    int tkol_cod=0;
    int tmoin_cod=0;
    int ttaf_cod=0;
    int kol_row=0;
    int moin_row=0;
    int vaziat=1;           // moghadar niaz ast
    int satr_no=0;
    float tmojodi=(float)0.0;
    String tkol_nam="";
    String tmoin_nam="";
    String ttaf_nam="";
    String tvahed="";
    BigDecimal tkharid=new BigDecimal(0);
    BigDecimal tforosh=new BigDecimal(0);
    
    boolean select_or_define=false;
    int sod_zia=0;                 // moshakhas mikonad agar sefr bashad az dovomi mitavani edit konid agar yek bashad fagt entekhab

    boolean shavad=false;
    NumberFormat  nf=NumberFormat.getInstance();
    String last_title="";


////////////////
       
public class MojodiRender implements TableCellRenderer
    {
     JLabel m_lable;
     public MojodiRender(JLabel in_lable) 
     {
       m_lable=in_lable;
       m_lable.setOpaque(true);
       m_lable.setFont(pub_var.adad25.deriveFont(18.0f));
       m_lable.setHorizontalAlignment(SwingConstants.LEFT);
     }
    

    public Component getTableCellRendererComponent(
         JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
         {
            
          if(val!=null) 
            if(val.toString()!=null) 
                m_lable.setText(val.toString());
            else
                m_lable.setText(" ");
          else
             m_lable.setText(" ");

           // Only non-blank text is sent to Float.valueOf, so an empty or null cell shows a single
           // space instead of throwing.
           if(!(m_lable.getText().toString().trim().length()==0)) 
            m_lable.setText((nf.format(Float.valueOf(m_lable.getText()))));

 
          if(isSelected) 
          {
             // Every renderer records the selected row in satr_no and calls show_price while
             // painting, so this runs on each repaint of a selected cell, not just once per
             // selection change.
             satr_no=row; 
             show_price();
             m_lable.setForeground(Color.white);
             m_lable.setBackground(pub_var.abi_brith);
          }
          else
          {
             m_lable.setForeground(Color.black);
             m_lable.setBackground(pub_var.sefid);
          }
          
          return m_lable;
      }
    }

////////////
       
public class NameRenderer implements TableCellRenderer
    {
     JTextField n_lable;
     public NameRenderer(JTextField new_lb) 
     {
       n_lable=new_lb;
       n_lable.setFont(pub_var.times_bold17);
       n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
     }
    

    public Component getTableCellRendererComponent(
         JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
         {
         // Unlike MojodiRender, this renderer calls toString on the value with no null check.
         n_lable.setText(val.toString());
           if(isSelected) 
          {
             satr_no=row; 
             show_price();
             n_lable.setForeground(Color.white);
             n_lable.setBackground(pub_var.abi_brith);
          }
          else
          {
             n_lable.setForeground(Color.black);
             n_lable.setBackground(pub_var.sefid);
          }
          return n_lable;
      }
    }

////////////
        
public class CodRenderer implements TableCellRenderer
    {
     JLabel c_lable;
     public CodRenderer(JLabel new_lb) 
     {
       c_lable=new_lb;
       c_lable.setFont(pub_var.adad21);
       c_lable.setOpaque(true);
       c_lable.setHorizontalAlignment(SwingConstants.RIGHT);
     }
    
    public Component getTableCellRendererComponent(
         JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
         {
         c_lable.setText(val.toString());
           if(isSelected) 
          {
             satr_no=row; 
             show_price();
             c_lable.setForeground(Color.white);
             c_lable.setBackground(pub_var.abi_brith);
          }
          else
          {
             c_lable.setForeground(Color.black);
             c_lable.setBackground(pub_var.sefid);
          }
          return c_lable;
      }
    }

///////////


class    MyModel extends AbstractTableModel
  {
   public int getColumnCount()  { return heder.size(); }
  
   /**
    * The table is backed by one flat vector with ten entries per row, so row r, column c lives at
    * index r*10+c; a size that is not a multiple of ten drops the partial row.
    */
   public int getRowCount()     {   return  data.size()/10;    }

   public String getColumnName(int col){    return heder.elementAt(col).toString();}   
          
   public Object getValueAt(int row, int col)  {
      return data.elementAt((row*10)+col);
   }   
   
   public Class getColumnClass(int c) {
    switch(c)
    {
      case 0:  return Float.class;  
      case 1:  return Float.class;  
      case 2:  return String.class;  
      case 3:  return Float.class;  
      case 4:  return String.class;  
      case 5:  return Integer.class;  
      case 6:  return String.class;  
      case 7:  return Float.class;  
      case 8:  return Integer.class;  
    }
     return Object.class;}
     
   
   /**
    * Editing is allowed only when sod_zia is 0 and the pub_var limit and cond checks pass; then
    * only columns 0, 1, 2, 4 and 5 are editable.
    */
   public boolean isCellEditable(int row, int col) 
   { 
    if(sod_zia==0)
    {
        
     if( pub_var.limit<=3&&pub_var.cond)
     {
          if(col>2 && col!=4&&col!=5) return false;
          else                       return true;
     }
    }
    return false;

    }

   /**
    * Column 6 is a status mark: "+" for a row added this session, "*" for a renamed row, "/" for a
    * row whose code changed, "-" for a row marked deleted, anything else for an unchanged row.
    */
   public void  setValueAt(Object value, int row, int col)
   { 
      if(col==5 )
      {
//  code n b ra chk kon   
       int siz =data.size();
       // Starts at index 5 and steps by ten, so only the code column of each row is compared; i/10
       // gives the row, so a row matching its own value is not counted as a duplicate.
       for(int i=5;i<=siz-1;i+=10)
       {
         if(value.toString().compareToIgnoreCase(data.elementAt(i).toString().trim())==0&&i/10!=row)
         {
              JOptionPane.showMessageDialog(inee,"این کد تکراری میباشد");
              return;
         }
       }
       
      }
      if(col==4)
      { 

       int siz =data.size();
       for(int i=4;i<=siz-1;i+=10)
       {
         if(value.toString().compareToIgnoreCase(data.elementAt(i).toString().trim())==0&&i/10!=row)
         {
              JOptionPane.showMessageDialog(inee,"این نام تکراری میباشد");
              return;
         }
       }
      
      } 
      // Nothing is stored when the new value equals the old one, ignoring case and surrounding
      // spaces, so the status mark is not changed by a no-op edit.
      if(data.elementAt((row*10)+col).toString().trim().compareToIgnoreCase(value.toString().trim()) !=0)
      {
       if(data.elementAt((row*10)+6).toString().trim().compareToIgnoreCase("/") ==0)
       {
        JOptionPane.showMessageDialog(inee,"این کد حساب قبلا تغییر نموده");
       }
       else if(data.elementAt((row*10)+6).toString().trim().compareToIgnoreCase("*") ==0)
       {
        // A renamed row may still take edits to columns 0, 1, 2 and 4, but a code change is
        // refused because it would need a "/" mark and an old/new pair.
        if(!(col==0||col==1||col==2||col==4))
        {
         JOptionPane.showMessageDialog(inee,"این نام حساب قبلا تغییر نموده");
        }
        else
        {
          data.setElementAt(value.toString().trim(), (row*10)+col);           
          this.fireTableCellUpdated(row,col);
        }
       }
       else if(data.elementAt((row*10)+6).toString().trim().compareToIgnoreCase("+") ==0)
       {
          // New rows take any edit without a mark change; their code is not queued in
          // old_cod/new_cod because the row is still only in memory.
          data.setElementAt(value.toString().trim(), (row*10)+col);           
         this.fireTableCellUpdated(row,col);
       }
       else if(data.elementAt((row*10)+6).toString().trim().compareToIgnoreCase("-") ==0)
       {
        JOptionPane.showMessageDialog(inee,"این سرفصل قبلا حذف گردیده");
       }
       else
       {
          // baraye code adad vard kard 

         if(col==5)   //col 5 ast yas cod ya se ramz 
         {
          // old_cod and new_cod are parallel lists: entry k of each holds the before and after
          // code of the same change, so both must always be added together.
          old_cod.add(  data.elementAt((row*10)+5).toString().trim());
          new_cod.add(value.toString().trim());
          // The mark is set before the value is stored; after it, further code edits on this row
          // are refused by the "/" branch.
          data.setElementAt("/", (row*10)+6);	   
          this.fireTableCellUpdated(row,6);
         }
         else
         {
            data.setElementAt("*", (row*10)+6);           
            this.fireTableCellUpdated(row,6);
         }

           data.setElementAt(value.toString().trim(), (row*10)+col);           
          this.fireTableCellUpdated(row,col);
       }
      }
      
      
     
   }

 }

////////////////
  

 public void add_art()
 {
   int last_cod=0;
   int siz=0;
   int temp=0;

   try
   { 
       ResultSet   rst=null;
       // vaziat is the current level: 1 for kol, 2 for moin under tkol_cod, 3 for taf under
       // tkol_cod and tmoin_cod.
       switch(vaziat)
       {
        case  1: //   kol hastim  
                 rst=pub_var.stmt_data.executeQuery("select max(kol) from hesab  where kol<>0 AND moin=0 AND taf=0");
                 break;
        case 2:  // moin hastim
                 rst=pub_var.stmt_data.executeQuery("select max(moin) from hesab  where kol="+tkol_cod);
                 break;
        case 3:  // taf hastim
                 rst=pub_var.stmt_data.executeQuery("select max(taf) from hesab  where kol="+tkol_cod+" and moin="+tmoin_cod);
                 break;
       }  
       // When the query returns a row, the new code is max+1; when it returns none, last_cod is
       // set to 1 and then raised to 2.
       boolean ss=rst.next();
       if(ss) last_cod=rst.getInt(1);
      else  last_cod=1;
      last_cod++;
      rst.close();
   }
    catch(Exception e){JOptionPane.showConfirmDialog(inee,"فایل سرفصل حساب قابل خواندن نیست (Read Data)",e.getMessage(),JOptionPane.YES_NO_OPTION);
                       pub_var.close_all();
                       System.exit(1);}

    // The ten entries must be added in column order; the code goes in column 5 and "+" in column 6
    // so the model treats the row as new.
    data.addElement( new Float(0));
    data.addElement( new Float(0));
    data.addElement (" ");               //   vahed;
    data.addElement( new Float(0));
    data.addElement(" ");               //   hes_name;
    data.addElement( new Integer(last_cod));//  hes_cod;
    data.addElement("+");               //    vaziat;
    data.addElement( new Float(0));
    data.addElement(" ");
    data.addElement( new Float(0));


    this.my_model.fireTableRowsInserted(0,(data.size()/10));
    
   // Selects the name column of the appended last row so typing starts there.
   tb.changeSelection(data.size()/10-1,4,false,false);
   shavad=true;
}
///
   

     private String get_lastic(String inn,int kodom)
     {
      String jav=inn; 
      String tmp="";
      int tole_inn =inn.trim().length();

      // Only for kodom 1 with at least nine characters: it copies the first run of characters from
      // "1" to "9" up to a space, then rebuilds the text from three pieces taken from its end.
      if(kodom==1&&tole_inn>=9)
      {
      try{
          for(int i=1;i<=tole_inn;i++)
          {
           if( substr(inn,i,1).compareToIgnoreCase("1")>=0){
               if(substr(inn,i,1).compareToIgnoreCase("9")<=0)
               {
                while(substr(inn,i,1).compareToIgnoreCase(" ")!=0&&i<=tole_inn)
                {
                  tmp=tmp+substr(inn,i,1);
                  i++;
                 }
                jav=tmp;
                i=tole_inn;
               }
              }
          }
         }
        catch(Exception exp1){jav=inn; JOptionPane.showMessageDialog(null,  "get_lastic A = "+ exp1.getMessage());}
        
   try
   {
     // Any exception from these offsets restores the whole input unchanged.
     jav=substr(jav,jav.length()-1,2) + substr(jav,jav.length()-4,2) + substr(jav,jav.length()-8,3);
   }catch(Exception exp2){jav=inn;}
      }

     if(kodom==2)
     {
      // For kodom 2 the first two characters are swapped, for example "ab" becomes "ba".
      jav=substr(inn,2,1)+substr(inn,1,1);
     }
     return jav;
    }

private String rev(String inn)
{
  String jav="";
  // Builds the reverse by prepending each character, so "abc" gives "cba".
  for(int j=1;j<=inn.length();j++) jav=substr(inn,j,1)+jav;
  return jav;
}

  public void del_art()
   {
    // Uses the selected row for index math; with no row selected r is -1, which this check alone
    // does not prevent.
    if(data.size() > 0)
    {
       int columnIndexToSort = tb.getSelectedColumn();
       int r  =tb.getSelectedRow();
      // A row marked "-" is restored; a "+" row is removed outright since it was never stored; any
      // other row is only marked "-".
      if(data.elementAt((r*10)+6).toString().trim().compareToIgnoreCase("-") ==0)
      {
         JDialog me=new peigam(null,"Question","ایا بازگردانی گردد",true,350,230);
         me.setVisible(true);
         me.dispose();
         if(pub_var.answer )
         {
           data.setElementAt(" ", (r*10)+6);  
           this.my_model.fireTableCellUpdated(r,6);
         }
      }
      else if(data.elementAt((r*10)+6).toString().trim().compareTo("+") ==0)
      {
         JDialog me=new peigam(null,"Question","ایا حذف گردد",true,350,230);
         me.setVisible(true);
         me.dispose();
         if(pub_var.answer )
         {
           // a row holds 10 elements
           data.removeElementAt((r*10)+9);
           data.removeElementAt((r*10)+8);
           data.removeElementAt((r*10)+7);
           data.removeElementAt((r*10)+6);
           data.removeElementAt((r*10)+5);
           data.removeElementAt((r*10)+4);
           data.removeElementAt((r*10)+3);
           data.removeElementAt((r*10)+2);
           data.removeElementAt((r*10)+1);
           data.removeElementAt((r*10)+0);
           this.my_model.fireTableDataChanged();
           tb.changeSelection(0,3,false,false);
         }
        }
      else
       {  
         JDialog me=new peigam(null,"Question","مایل به حذف این مورد میباشید",true,350,230);
         me.setVisible(true);
         me.dispose();
         if(pub_var.answer )
         {
           data.setElementAt("-", (r*10)+6);  
           this.my_model.fireTableCellUpdated(r,6);
         }
       }

      } 
   }
/////////
 
  public void load_kol()
   {
      this.setTitle("حسابهای کل") ;           
      last_title=this.getTitle();
      int x=pub_var.Scr_Size.width-680;
      this.setLocation(x,70);
      tkol_cod=0;
      tkol_nam="";
      // Resets the kol code and name so read_data loads the top level.
      read_data();
   }
 //////   
 public void load_moin(int go_back)
  {
    // A positive go_back moves down into the selected row and remembers it in kol_row; otherwise
    // it goes back up.
    if(go_back>0)
     {
       this.setTitle(data.elementAt((tb.getSelectedRow()*10)+4).toString().trim());
       last_title=this.getTitle();
       int x=pub_var.Scr_Size.width-850;
       this.setLocation(x,70);
       kol_row=tb.getSelectedRow();
       tkol_cod=new Integer(data.elementAt((tb.getSelectedRow()*10)+5).toString()).intValue();
       tkol_nam=data.elementAt((tb.getSelectedRow()*10)+4).toString();
       // Pending edits are written before the vector is cleared and the level changes, otherwise
       // they would be lost.
       write_data();
       data.removeAllElements();
       this.vaziat++;
       read_data();
       tb.changeSelection(data.size()/10-1,3,false,false);
     }
   else   // back ro  zade  
    {
       this.setTitle(tkol_nam.trim());
       last_title=this.getTitle();
       int x=pub_var.Scr_Size.width-850;
       this.setLocation(x,70);
       write_data();
       data.removeAllElements();
      this.vaziat--;
      read_data();
      // Restores the selection to moin_row when going back up.
      tb.changeSelection(this.moin_row,3,false,false);
    }
   }
   
 //////    
 public void load_taf(int go_back)
  {
    if(go_back>0)
     {
       if(data.size()>0)
       {
        this.setTitle(data.elementAt((tb.getSelectedRow()*10)+4).toString().trim());
       last_title=this.getTitle();
       int x=pub_var.Scr_Size.width-1000;
       this.setLocation(x,70);
       moin_row=tb.getSelectedRow();
       // The code, unit, balance and both prices of the chosen moin row are read before the data
       // is cleared.
       tmoin_cod=new Integer(data.elementAt((tb.getSelectedRow()*10)+5).toString()).intValue();
       tmoin_nam=data.elementAt((tb.getSelectedRow()*10)+4).toString();

       tvahed=data.elementAt((tb.getSelectedRow()*10)+2).toString();
       tmojodi= new Float(data.elementAt((tb.getSelectedRow()*10)+3).toString()).floatValue();
       // Columns 0 and 1 may hold formatted text, so commas are removed before parsing into
       // BigDecimal.
       tforosh= new BigDecimal(pub_var.remove_kama(data.elementAt((tb.getSelectedRow()*10)+0).toString()));
       tkharid= new BigDecimal(pub_var.remove_kama(data.elementAt((tb.getSelectedRow()*10)+1).toString()));
       write_data();
       data.removeAllElements();
       this.vaziat++;
       read_data();
       int mm=tmoin_cod;
       this.my_model.fireTableDataChanged();
       this.tb.changeSelection(data.size()/10-1,3,false,false);
       // In select mode an empty taf list ends the dialog with an empty taf name and code 0.
       if(data.size()==0&&select_or_define) {ttaf_nam="";ttaf_cod=0;exit_proc();} 
       }
       else
       { 
        if(select_or_define) exit_proc();
       }
     }
    else   // back ro  zade  
    {
       this.setTitle(tmoin_nam.trim());
       last_title=this.getTitle();
       int x=pub_var.Scr_Size.width-1000;
       this.setLocation(x,70);
       write_data();
       data.removeAllElements();
       this.vaziat--;
       read_data();
      tb.changeSelection(this.moin_row,3,false,false);
    }
  }
   
 ///
 public void serch_art()
 {

  tf_name.setForeground(Color.black);
  tf_name.setBackground(Color.orange);
  // Fills the field with three spaces and puts the caret at position 2.
  tf_name.setText("   ");  tf_name.setCaretPosition(2);
   this.tf_code.setText("   ");this.tf_code.setCaretPosition(2);
  tf_name.requestFocus();
 }
    
 public void set_fani()
 {
  tf_fani_code.setForeground(Color.black);
  tf_fani_code.setBackground(Color.orange);
  tf_fani_code.setCaretPosition(tf_fani_code.getText().trim().length());
  tf_fani_code.requestFocus();
 }
   
   ////
 public void serch_cod(String tcod)
  {
    int i=0;
    int len=data.size()/10;
 
    for(i=0;i<len;i++)
	{
    	 // The match must equal the whole code, ignoring case; on no match i equals len and the
    	 // not-found message is shown.
    	 if(data.elementAt((i*10)+5).toString().compareToIgnoreCase(tcod)==0)
         break;
    }
    this.tf_code.setText("");this.tb.requestFocus();
    if (i>=len)
      JOptionPane.showMessageDialog(this,"Not Found(موجود نیست)", "", JOptionPane.ERROR_MESSAGE);
    else 
    {
    	tb.changeSelection(i,4,false,false);
    }

   }
 
//////  
 public void serch_nam(String tnam)
  {
   int i=0;
   int len=data.size()/10;
   String tmp=tnam.trim();
   String tmp_serch1="";
   String  esm1="";
   String  esm2="";
    String tmp_serch2="";
   int tole=tmp.length();
   int name_tol=0,serch_tol=0,minimum=0;
   // Characters 1740 and 1610 are treated as the same letter, so a search finds names written with
   // either form.
   char yex=(char)1740;
   char yey=(char)1610;
   String tmp_vector="";
   
   // The search text comes from tf_name, not from the tnam parameter.
   tmp_serch1=pub_var.dorost(tf_name.getText().trim());
   tmp_serch2=tmp_serch1.replace(yex,yey).trim();
   
   for(i=0;i<len;i++)
   {

    esm1=data.elementAt((i*10)+4).toString().trim();
    esm2=esm1.replace(yex,yey).trim();
    name_tol=esm1.length();  // esm var 
    serch_tol=tmp_serch1.trim().length(); // jostojo 

    minimum=serch_tol<name_tol?serch_tol:name_tol;
    // Stops at the first row whose name contains the search text in either letter form; the match
    // is case sensitive.
    if(esm1.contains(tmp_serch1)||esm1.contains(tmp_serch2))
	  break;
   }

    tf_name.setText("");tb.requestFocus();

    if (i>=len)  JOptionPane.showMessageDialog(this,"Not Found(موجود نیست)", "", JOptionPane.ERROR_MESSAGE);
    else  tb.changeSelection(i,4,false,false);
 }

} //  end of class def_kala
