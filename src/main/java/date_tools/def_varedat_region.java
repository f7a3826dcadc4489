/*
 * A modal dialog that loads every row of the varedat table into an editable JdbTable and, in
 * selection mode, hands the chosen row back through pub_var fields. The constructor builds the
 * grid, renderers, cell editors and key listeners in jbInit. In edit mode (sel 0), Insert, Delete
 * and F2 change rows, and each cell editor moves the selection to the next column and sets send_f2
 * so the next key restarts editing there. Escape or closing the window calls exit_proc(0). Enter
 * in selection mode calls exit_proc(1). exit_proc saves pending changes, closes the dataset and
 * disposes the dialog.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import first.def_kala;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_varedat_region   extends JDialog    {
/**
 * Number of rows that Page Up and Page Down move the dataset cursor, one prior() or next() call
 * per row.
 */
int  line_per_page=15;    
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
QueryDataSet qds_list= new QueryDataSet();
JdbTable jtable = new JdbTable();
 /**
  * Reference to the dialog itself, so exit_proc can clear its content pane.
  */
 JDialog inee=this;
 NumberFormat nf = NumberFormat.getInstance();
 JLabel tot_ted=new JLabel("");
 /**
  * Parser that cod_pars.standard uses to normalise typed account codes, and that cod_to_name uses
  * to fill pub_var.kol_cod, moin_cod, taf_cod, name_hesab, moin_nam and taf_nam.
  */
 code_pars cod_pars=new code_pars();
 /**
  * Set by the cell editors once a cell is done. The table's key listener then turns the next key
  * (other than Esc, Ins or Del) into Enter, and edit mode turns that into F2, so editing chains
  * from cell to cell.
  */
 boolean send_f2=false;
  TableColumn    c_bandar_name,c_vaset_co_cod,c_vaset_co_name,c_taf_start_cod;
/**
 * def_sel holds the constructor's sel: 0 allows insert, delete and edit, and any other value
 * allows only Enter to choose and Escape to leave.
 */
int x,y,def_sel=0;
Color abi=new Color (0,0,160);
/**
 * Light background the renderers use for a selected row whose cell does not have focus.
 */
Color abi_brith=new Color (205,205,255);
//*******************************************************************************
public   def_varedat_region (Frame frame, String title, boolean modal,int sel) {
      super(frame, title, modal);
   // Stored before jbInit because jbInit picks the hint text from it and the listeners read it on
   // every key.
   def_sel=sel;
      try
      {
        // Any exception from building the UI is only printed, and pack() is then skipped as well.
        jbInit();
        pack();
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
//*******************************************************************************
    //Component initialization
//*******************************************************************************
  private void jbInit() throws Exception  {
          scrollPane1.setBackground(pub_var.jigari.brighter() );
          scrollPane1.getViewport().setBackground(pub_var.jigari );
          jtable.setBackground(pub_var.abi);
          jpanel1.setLayout(borderLayout1);
          getContentPane().add(jpanel1);
          
String szsel="select  taf_start_cod ,vaset_co_name ,vaset_co_cod ,bandar_name "
                   + " from  varedat ";
   // The dataset is closed first so the new query text takes effect when it is opened again.
   qds_list.close();
   pub_var.query(qds_list, szsel );
   jtable.setDataSet(qds_list);
   qds_list.open();
   // Called after open(); marks taf_start_cod as the column that identifies a row when saveChanges
   // later writes edits back.
   qds_list.setRowId("taf_start_cod", true);
          jtable.getTableHeader().setFont(pub_var.times_plain20);
  jtable.getTableHeader().setBackground(Color.gray.brighter());
  jtable.setFont(pub_var.times_bold16);
jtable.setGridColor(Color.white. darker());
jtable.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
jtable.setRowHeight(30);
jtable.setIntercellSpacing (new Dimension(3, 3));
jtable.setPopupMenuEnabled(false);
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);
///*********************************////header of table****************
        x = Toolkit.getDefaultToolkit().getScreenSize().width;
        y = pub_var.Scr_Size.height;
        // Widths scale with screen width. For a 1280-pixel screen the widths are 160, 426, 160 and
        // 128 pixels (x/8, x/3, x/8, x/10).
        c_taf_start_cod = new TableColumn( 0 );
        c_taf_start_cod.setHeaderValue("کد شروع تفصیلی");
        c_taf_start_cod.setPreferredWidth(x / 8);
        c_vaset_co_name = new TableColumn(1);
        c_vaset_co_name.setHeaderValue("نام شرکت واسط");
        c_vaset_co_name.setPreferredWidth(x / 3);
        c_vaset_co_cod = new TableColumn(2);
        c_vaset_co_cod.setHeaderValue("کد شرکت واسط");
        c_vaset_co_cod.setPreferredWidth(x / 8);
        c_bandar_name = new TableColumn(3);
        c_bandar_name.setHeaderValue("نام بندر");
        c_bandar_name.setPreferredWidth(x / 10);
        // Maps dataset columns 0 to 3 onto the four TableColumns so the headers, widths, renderers
        // and editors set below apply to them.
        jtable.setCustomColumns(
                    new CustomColumnsDescriptor(new int[] {0,1,2,3},
                            new TableColumn[] {
                            c_taf_start_cod, c_vaset_co_name,c_vaset_co_cod,c_bandar_name}));


       scrollPane1.getViewport().add(jtable);
       // Both scrollbars are always shown, whatever the row count or column widths.
       scrollPane1.setVerticalScrollBarPolicy(scrollPane1.VERTICAL_SCROLLBAR_ALWAYS);
       scrollPane1.setHorizontalScrollBarPolicy(scrollPane1.HORIZONTAL_SCROLLBAR_ALWAYS);
//***************************************
       jpanel1.setBackground(Color.LIGHT_GRAY );  ;
       jPanel2.setBackground(Color.LIGHT_GRAY );  ;
       tot_ted.setOpaque(true);
       // The hint label lists the editing keys only in edit mode. Selection mode shows just the
       // Enter hint.
       if( def_sel==0)
           tot_ted.setText("Ins اضافه / Del حذف / F2 تغییر / Enter انتخاب");
           else
               tot_ted.setText("Enter انتخاب");
       tot_ted.setFont(pub_var.times_plain18);
       tot_ted.setSize(new Dimension(150, 30));
       tot_ted.setForeground(Color.BLACK);
       tot_ted.setHorizontalAlignment(SwingConstants.CENTER );
       tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED ) );
//***************************************
      x = Toolkit.getDefaultToolkit().getScreenSize().width;
      y = pub_var.Scr_Size.height;
          // Worked example: a 1280-wide screen gives x = 1280*600/1000 = 768, and a Scr_Size
          // height of 1000 gives y = 900.
          x = (x * 600) / 1000;
          y = (y * 900) / 1000;
  jPanel2.setLayout(new BorderLayout(10, 20));
   jPanel2.add(tot_ted, BorderLayout.CENTER);

//***************************************
getContentPane().add(jpanel1, BorderLayout.NORTH);
getContentPane().add(scrollPane1, BorderLayout.CENTER);
getContentPane().add(jPanel2, BorderLayout.SOUTH);
  jtable.setOpaque(true);
  scrollPane1.setOpaque(true);
   jpanel1.setOpaque(true);
  jPanel2.setOpaque(true);
////////********************************************************************************************************
        jtable.getTableHeader().addMouseListener( new MouseAdapter()  {
                public void mouseClicked(MouseEvent e)   {
                        // A header click (which also sorts, since column sorting is on) reapplies
                        // the same custom column set, so the custom headers, widths and renderers
                        // stay in place. It then moves the selection to the first cell.
                        jtable.setCustomColumns(
                                new CustomColumnsDescriptor(new int[] {0,1,2,3},
                                        new TableColumn[] {       c_taf_start_cod, c_vaset_co_name, c_vaset_co_cod, c_bandar_name
                                }) );
                        jtable.changeSelection(0, 0, false, true);
                }
         });
//*******************************************************************************
  jtable.removeEditor();
// Keyboard handler for the grid. It runs before the table's own key bindings, so rewriting the key
// code here changes which table action the key triggers, and consuming the event stops that
// action.
jtable.addKeyListener(new KeyAdapter()  {
   public void keyPressed(KeyEvent e) {
// after a cell edit, the next key (other than Esc/Ins/Del) is treated as Enter
if (def_sel==0 && send_f2 &&  e.getKeyCode() != e.VK_ESCAPE &&  e.getKeyCode() != e.VK_INSERT
&&  e.getKeyCode() != e.VK_DELETE)  {
// The flag is cleared at once, so only the first key after an editor finishes is redirected.
send_f2=false;
e.setKeyCode(e.VK_ENTER);
}
          switch (e.getKeyCode()) {
                case KeyEvent.VK_ESCAPE:
                             exit_proc(0);
                  break;
                case KeyEvent.VK_DELETE:
                if (def_sel==0)
                 {
                  // Deletes the current dataset row and then re-selects column 0 of whatever row
                  // the cursor lands on.
                  qds_list.deleteRow();
                  jtable.changeSelection(qds_list.row(), 0, false, true);
         }
                    else
             {
                // In selection mode Delete is swallowed so the table cannot remove rows.
                e.consume();
             }
                  break;
                case KeyEvent.VK_INSERT:
                if (def_sel==0)
                 {
                  // add_end appends a blank row and converts this same event into F2, so editing
                  // starts on the new row's port-name cell.
                  add_end(e);
         }
                    else
             {
                e.consume();
             }break;
                        case KeyEvent.VK_ENTER:
                          // In edit mode Enter becomes F2, so the table starts editing the
                          // selected cell instead of moving down.
                          if (def_sel==0)
                            e.setKeyCode(KeyEvent.VK_F2);
                          else  {
                      // In selection mode Enter returns the current row's values and closes the
                      // dialog.
                      exit_proc(1);
             	       }break;
                case KeyEvent.VK_DOWN:
		   // On the last row Down is consumed, so the key goes no further than this listener.
		   if(qds_list.getRow()== qds_list.getRowCount()-1)	 {
                e.consume();
  }
                   break;
                 case KeyEvent.VK_HOME:
                e.consume();
                 // Home and End first check the row count, so an empty dataset is left alone. The
                 // table's own Home and End handling is consumed either way.
                 if (qds_list.getRowCount()>=1 )
                          qds_list.first();
                   break;
                case KeyEvent.VK_END:
                 e.consume();
                 if (qds_list.getRowCount()>=1 )
                            qds_list.last();
                   break;
              case KeyEvent.VK_PAGE_UP:
                 e.consume();
              // Moves the cursor 15 rows. prior() and next() are each called 15 times, even when
              // fewer rows remain.
              for (int i=1;i<=line_per_page;i++)
                   qds_list.prior();
                   break;
              case KeyEvent.VK_PAGE_DOWN:
                 e.consume();
              for (int i=1;i<=line_per_page;i++)
                   qds_list.next();
                   break;
              case KeyEvent.VK_F2:
                 if (def_sel==0)
                  {
                   def_sel=def_sel;
                     }
               else
                   {
                 e.consume();
                   }
                   break;
           } //// End Of Switch
         } ///*********end  of keyPressed ********/
          public void keyReleased(KeyEvent e)  {
          } ///*********End of keyReleased ********/
});
//*******************************************************************************
JLabel  bandar_name_lable= new JLabel(" ");
// Each column gets one renderer wrapping a single JLabel, which is reused for every cell of that
// column.
c_bandar_name.setCellRenderer(new english_render(bandar_name_lable));
JLabel  vaset_co_cod_lable= new JLabel(" ");
c_vaset_co_cod.setCellRenderer( new AdadRender (vaset_co_cod_lable));
JLabel  vaset_co_name_lable= new JLabel(" ");
c_vaset_co_name.setCellRenderer( new PersianRender (vaset_co_name_lable));
JLabel  taf_start_cod_lable= new JLabel(" ");
c_taf_start_cod.setCellRenderer( new AdadRender (taf_start_cod_lable));
/*************************************************************************************/
    JTextField tf_bandar = new JTextField();
    // Editor for the port-name column, typed right to left.
    tf_bandar.setBackground(Color.yellow);
    tf_bandar.setForeground(Color.black);
    tf_bandar.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_bandar.setFont(pub_var.times_plain18);
    tf_bandar.setCaretPosition(0);
    DefaultCellEditor dce_bandar = new DefaultCellEditor(tf_bandar);
    c_bandar_name.setCellEditor(dce_bandar);
    tf_bandar.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e)  {
      }
 public void keyPressed(KeyEvent e)  {
       if( e.getKeyCode()==e.VK_ENTER)				{
          // Enter finishes the port name and moves the selection to column 2 (company code).
          // send_f2 and the F2 rewrite then start editing there.
          jtable.changeSelection(qds_list.row(), 2, false, true);
          send_f2=true;
           e.setKeyCode(KeyEvent.VK_F2);
    }//****************End OF If Statement*******************/////
  }
      public void keyReleased(KeyEvent e)  {
      }

    });
/*************************************************************************************/
   final  JTextField tf1 = new JTextField(100);
  tf1.setBackground(Color.yellow);
  tf1.setForeground(Color.black);
  tf1.setHorizontalAlignment(SwingConstants.LEFT);
  tf1.setFont(pub_var.adad23);
  DefaultCellEditor dce_cod=new DefaultCellEditor(tf1);
  c_vaset_co_cod.setCellEditor(dce_cod);
  // Editor for the company code. Enter looks the code up, and F1 opens a chooser dialog. Both
  // write the code and a name into the row when an account is found.
  tf1.addKeyListener(new KeyAdapter()  {
   public void keyPressed(KeyEvent e) {
          switch (e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
                        String cod="";
                       // standard() normalises the typed code, and cod_to_name fills the pub_var
                       // account fields, which the lines below read.
                       cod=cod_pars.standard( tf1.getText());
                       cod_pars.cod_to_name(cod);
//**********************
          if(pub_var.kol_cod!=0 )   {
          String n=pub_var.name_hesab;
              // A match with a blank name clears the field and returns focus to the grid without
              // writing the row.
              if (n.trim().length()==0)   {
                 jtable.requestFocus();
                tf1.setText("");
              }   else   {
                tf1.setText(cod);
                qds_list.setString("vaset_co_cod", cod);
                  // A taf_cod of 0 means the code stops at the moin level, so the moin name is
                  // stored. Otherwise the taf name is used.
                  if (  pub_var.taf_cod==0)
                      qds_list.setString("vaset_co_name", pub_var.moin_nam.trim() );
                   else
                       qds_list.setString("vaset_co_name", pub_var.taf_nam.trim() );
                      // After a successful lookup the selection jumps to column 0, and send_f2
                      // makes the next key start editing it.
                      jtable.changeSelection(qds_list.row(), 0, false, true);
                      send_f2=true;
                 e.setKeyCode(KeyEvent.VK_ENTER);
                   }
   }   else {
                jtable.changeSelection(qds_list.row(), 2, false, true);
                e.setKeyCode(KeyEvent.VK_ENTER);
}
//**********************
        break;
		case KeyEvent.VK_F1:
                   String k="";
                   String m="";
                  // With text present, the normalised code is cut into two four-character parts
                  // (from positions 1 and 6). A part whose numeric value is 0 becomes empty, so
                  // the chooser opens unfiltered at that level.
                  if (tf1.getText().trim().length()!=0)   {
       cod=cod_pars.standard( tf1.getText());
                  k= pub_var.substr(cod,1,4);
                  m= pub_var.substr(cod,6,4);
                      // Integer.parseInt throws if a part is not numeric; nothing here catches that
                      // exception.
                      if(Integer.parseInt(k.trim())==0)
                          k="";
                      if(Integer.parseInt(m.trim())==0)
                          m="";
                    }
                   // The chooser gets the two parts as k and m. Once setVisible returns, the
                   // pub_var account fields it leaves behind are read.
                   def_kala hes1=new   def_kala(null, "Issue Voucher", true, true,k,m,0);
                   hes1.setFont(pub_var.times_bold16);
          int x=0;
          x=pub_var.Scr_Size.width-680;
          // The dialog is placed further left when more parts are given. On a 1366-wide screen x
          // is 686 with no parts, 516 with only k, and 366 with both.
          if (k.length()!=0 && m.length()==0)
              x=pub_var.Scr_Size.width-850;
           if (k.length()!=0 && m.length()!=0)
              x=pub_var.Scr_Size.width-1000;
                   hes1.setLocation(x, 70);
            hes1.setVisible(true);
             hes1=null;
          if(pub_var.kol_cod!=0 )   {
        // Rebuilds a dashed code from the chosen account, for example kol 12, moin 3, taf 0 gives
        // "12-3-0", before normalising it.
        String code=Integer.toString(pub_var.kol_cod).trim()+"-"+
                    Integer.toString(pub_var.moin_cod).trim()+"-"+
                    Integer.toString(pub_var.taf_cod).trim();
                  cod="";
                       cod=cod_pars.standard( code);
                  tf1.setText(cod);
                qds_list.setString("vaset_co_cod", cod);
                  if (  pub_var.taf_cod==0)
                      qds_list.setString("vaset_co_name", pub_var.moin_nam.trim() );
                   else
                       qds_list.setString("vaset_co_name", pub_var.taf_nam.trim() );
                      jtable.changeSelection(qds_list.row(), 0, false, true);
                      send_f2=true;
                 e.setKeyCode(KeyEvent.VK_ENTER);
   }   else  {
                // With no account chosen, the selection stays on column 2.
                jtable.changeSelection(qds_list.row(), 2, false, true);
                e.setKeyCode(KeyEvent.VK_ENTER);
        }
       break;
          }
    }
      public void keyReleased(KeyEvent e)    {
      }
  });
/*************************************************************************************/
    JTextField tf_name = new JTextField();
    tf_name.setBackground(Color.yellow);
    tf_name.setForeground(Color.black);
    tf_name.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_name.setFont(pub_var.times_plain18);
    tf_name.setOpaque(true);
    DefaultCellEditor dce_name = new DefaultCellEditor(tf_name);
    c_vaset_co_name.setCellEditor(dce_name);
    tf_name.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e)  {
        // Only Escape or Enter end name editing: they set send_f2 and select column 0. Every other
        // key is consumed. keyTyped events carry VK_UNDEFINED as their key code, so typed
        // characters are always consumed here.
        if( e.getKeyCode()==e.VK_ESCAPE || e.getKeyCode()==e.VK_ENTER  )				{
              send_f2=true;
              jtable.changeSelection(qds_list.row(), 0, false, true);
      }else      {
        e.consume();
      }
      }
      public void keyPressed(KeyEvent e) {
        if( e.getKeyCode()==e.VK_ESCAPE || e.getKeyCode()==e.VK_ENTER  )				{
              send_f2=true;
              jtable.changeSelection(qds_list.row(), 0, false, true);
      }else      {
        e.consume();
      }
      }
        public void keyReleased(KeyEvent e) {
          if( e.getKeyCode()==e.VK_ESCAPE || e.getKeyCode()==e.VK_ENTER  ) {
         send_f2=true;
         jtable.changeSelection(qds_list.row(), 0, false, true);
  }else   {
   e.consume();
  }
        }
    });
/*************************************************************************************/
          JTextField tf_code = new JTextField();
    tf_code.setBackground(Color.yellow);
    tf_code.setForeground(Color.black);
    tf_code.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_code.setFont(pub_var.adad21);
    tf_code.setOpaque(true);
    DefaultCellEditor dce_taf_start = new DefaultCellEditor(tf_code);
    c_taf_start_cod.setCellEditor(dce_taf_start);
    tf_code.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e)   {
      }
      public void keyPressed(KeyEvent e)  {
           if (e.getKeyCode()==e.VK_ENTER) 	{
                      try{
                           // The parse only validates the text. Non-numeric input shows a message
                           // and replaces the text with "0" before the selection moves on.
                           Integer.parseInt(tf_code.getText().trim());
                       }catch (Exception eo){
              JOptionPane.showMessageDialog(null, "فقط عدد مورد قبول است");
            tf_code.setText("0");
                       }
         // Moves to column 3 without setting send_f2, so the chain of automatic edits stops after
         // this column.
         jtable.changeSelection(qds_list.row(), 3, false, true);
      }
      }
      public void keyReleased(KeyEvent e) {
      }
    });
////////main panel Listener
//*******************************************************************************
        addWindowListener(new WindowAdapter()  {
                // Closing the window takes the same path as Escape: it clears the pub_var return
                // values and saves changes.
                public void windowClosing(WindowEvent e)   {
                        exit_proc(0);
                }
                  public void windowActivated(WindowEvent e)    {
                     // Focus is put on the grid whenever the dialog is activated, so the key
                     // listener receives keys at once.
                     jtable.requestFocus(true);
                  }
        }); ///*********end  of window adapter ********/
       };
 ////////////**********************************************************************************
public class PersianRender implements TableCellRenderer    {
          /**
           * Right-to-left, right-aligned renderer for Persian text. Non-null values get a leading
           * space, and null shows blanks.
           */
          JLabel n_lable;
public PersianRender (JLabel in_lable)  {
n_lable=in_lable;
n_lable.setOpaque(true);
n_lable.setFont(pub_var.times_plain18 );
n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
n_lable.setHorizontalAlignment(SwingConstants.RIGHT );
  }
    public Component getTableCellRendererComponent(JTable table,  Object val,  boolean isSelected,
          boolean hasFocus, int row, int column)    {
         if (val!=null && val.toString()!=null)
                 n_lable.setText(" "+val.toString());
           else
            n_lable.setText("          ");
            // Colour rules shared by the renderers here: a selected row is black on light blue,
            // the focused cell inside it is white on dark orange, and other rows are yellow on
            // pub_var.jigari.
            if (isSelected)   {
	   n_lable.setForeground(Color.black);  // Selected row color
          n_lable.setBackground(abi_brith);
	if (hasFocus)   {
		n_lable.setForeground(Color.white);
   		n_lable.setBackground(Color.orange.darker());
                }

              }else   {

            n_lable.setForeground(Color.yellow);  // normal row color
   	    n_lable.setBackground(pub_var.jigari);
            	}
              return n_lable;
}
}
/******************************************************************************************************/
public class english_render implements TableCellRenderer    {
          /**
           * Centred renderer for the port name, in pub_var.farsi21. Values are shown unchanged,
           * with no leading space.
           */
          JLabel e_lable;
public english_render (JLabel en_lable)  {
e_lable=en_lable;
e_lable.setOpaque(true);
e_lable.setFont(pub_var.farsi21  );
e_lable.setHorizontalAlignment(SwingConstants.CENTER);
  }
    public Component getTableCellRendererComponent(JTable table,  Object val,  boolean isSelected,
          boolean hasFocus, int row, int column)    {
         if (val!=null &&  val.toString()!=null)
                 e_lable.setText(val.toString());
           else
            e_lable.setText("              ");
            if (isSelected)   {
	   e_lable.setForeground(Color.black);  // Selected row color
          e_lable.setBackground(abi_brith);   // Selected row color
	if (hasFocus)   {  //// Focused row color
		e_lable.setForeground(Color.white);
   		e_lable.setBackground(Color.orange.darker());

                }

              }else   {
            e_lable.setForeground(Color.yellow);  // normal row color
   	    e_lable.setBackground(pub_var.jigari);
            	}
              return e_lable;
  }   /// **** End of getTableCellRendererComponent
}
/******************************************************************************************************/
public class MablaghRender implements TableCellRenderer
     {
          /**
           * Amount renderer. It right-aligns the value and reformats it with the shared
           * NumberFormat.
           */
          JLabel d_lable;
public  MablaghRender (JLabel in_lable)
     {
       d_lable=in_lable;
       d_lable.setOpaque(true);
       d_lable.setFont(pub_var.adad25);
       d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
     }
    public Component getTableCellRendererComponent(JTable table,  Object val,  boolean isSelected,
          boolean hasFocus, int row, int column)
        {
         if ( val!=null &&  val.toString()!=null)
           d_lable.setText(val.toString());
         else
            d_lable.setText("          ");
            // Blank text skips formatting. Otherwise the text is parsed as a double and grouped,
            // so "1234567" becomes "1,234,567 " in a locale that groups with commas.
            if (d_lable.getText().trim().length()!=0)
                     d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
            if (isSelected)
	           {
             d_lable.setForeground(Color.black);  // Selected row color
            d_lable.setBackground(abi_brith);   // Selected row color
            if (hasFocus)
             {
             d_lable.setForeground(Color.white);
             d_lable.setBackground(Color.orange.darker());
              }
            }
             else  {
              d_lable.setForeground(Color.yellow);  // normal row color
   	d_lable.setBackground(pub_var.jigari);
             }
             return d_lable;
        }   /// **** End of getTableCellRendererComponent
}   //////////End Of Class MablaghRender
/*************************************************************************************************/
public class AdadRender implements TableCellRenderer    {
          /**
           * Centred renderer in the number font, used for both code columns.
           */
          JLabel a_lable;
public AdadRender (JLabel in_lable)  {
a_lable=in_lable;
a_lable.setOpaque(true);
a_lable.setFont(pub_var.adad23);
a_lable.setHorizontalAlignment(SwingConstants.CENTER);
  }
    public Component getTableCellRendererComponent(JTable table,  Object val,  boolean isSelected,boolean hasFocus, int row, int column)    {
         if ( val!=null &&  val.toString()!=null)
           a_lable.setText(val.toString());
         else
            a_lable.setText("          ");
            if (isSelected)     {
	             a_lable.setForeground(Color.black);  // Selected row color
               a_lable.setBackground(abi_brith);  // Selected row color
                  if (hasFocus)  {
                            a_lable.setForeground(Color.white);
                            a_lable.setBackground(Color.orange.darker());
                      }
              }else   {
            a_lable.setForeground(Color.yellow);  // normal row color
   	    a_lable.setBackground(pub_var.jigari);
            	}
              return a_lable;
  }   /// **** End of getTableCellRendererComponent
}
/**********************************************************************************************/
public void exit_proc(int kodom)   {
   // kodom 1 copies the current row's taf_start_cod, bandar_name and vaset_co_cod into pub_var.
   // Any other value zeroes temp_int and empties temp_str, leaving vaseteh as it was. The values
   // are read before close(), while the row is still available.
   if (kodom==1)   {
    pub_var.temp_int=qds_list.getInt("taf_start_cod");
    pub_var.temp_str=qds_list.getString("bandar_name");
    pub_var.vaseteh=qds_list.getString("vaset_co_cod");
}
else   {
    pub_var.temp_int=0;
    pub_var.temp_str="";
}
    // Pending inserts, edits and deletes are written back before the dataset is closed and the
    // dialog is disposed.
    qds_list.saveChanges();
    qds_list.close();
    inee.getContentPane().removeAll();
    dispose();
    System.gc();
}
/*************************************************************************************/
private void add_end(KeyEvent e)  {
      // The cursor moves to the last row first, so insertRow(false) adds the new row after it, at
      // the end.
      qds_list.last();
      qds_list.insertRow(false);
      // A single space is stored in bandar_name, so the new row has a non-null port name before
      // editing starts on that column.
      qds_list.setString("bandar_name"," ");
      jtable.changeSelection(qds_list.row(), 3, false, true);
      send_f2=true;
      e.setKeyCode(KeyEvent.VK_F2);
 }// end of add_end
/**********************************************************************************************/
private boolean is_in_moj_bon()   {
// Returns true for every call.
return true;
}

}
