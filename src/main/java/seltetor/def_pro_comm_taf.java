/*
 * Shows a modal dialog listing the rows of the hesab table whose kol is the proforma kol code,
 * whose moin is the given value and whose taf is nonzero, in a JdbTable bound to one QueryDataSet.
 * Key presses drive the screen: Insert and Enter open def_pro_comm_taf_new_upd on the same dataset
 * in mode 1 or 2, and Delete removes the current row unless is_in_sanad finds its code in asnad.
 * Those actions set pub_var.new_upd_del to 1, and exit_proc saves and commits only when Escape is
 * pressed and that flag is nonzero. The four inner renderers share one colour scheme and write the
 * last selected row and focused column into rowno and colno.
 */
package seltetor;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class def_pro_comm_taf extends JDialog
{ 
  /**
   * Column index passed to changeSelection when the selection is restored.
   */
  int col_count=4;
  /**
   * Current dataset row, saved before an insert, edit or delete and reselected whenever the window
   * is activated again.
   */
  int rec_no=0;
  NumberFormat nf=NumberFormat.getInstance();
  BorderLayout borderLayout1 = new BorderLayout();
  JDialog last_frm=this;
  JPanel jPanel1 = new JPanel();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel(); 
  JdbTable jdbTable1=new JdbTable(); 
  com.borland.dx.sql.dataset.QueryDataSet queryDataSet1 = new com.borland.dx.sql.dataset.QueryDataSet();
  /**
   * rowno and colno are written by the renderers; line_per_page is how many rows PageUp and
   * PageDown step through.
   */
  int rowno=0,colno=0,line_per_page=15;
  /**
   * Both are parsed in jbInit, but only tkol_proforma filters the query.
   */
  int tkol_proforma=0,tkol_commer=0;
  TableColumn col_vahed,col_mojodi,col_name,col_code;
  Color abi = new Color(0,0,160);
  Color abi_brith =new Color(205,205,255);
  /**
   * Set from the constructor; tmoin filters the query, and both are passed on to the edit dialog.
   */
  int tkol=0,tmoin=0;

  public def_pro_comm_taf(java.awt.Frame frame, String title, boolean modal,int k,int m) 
  { 
    // tkol and tmoin must be stored before jbInit runs, because the query built there reads tmoin.
    super(frame, title, modal);  
    tkol=k; tmoin=m;
    // Setup errors are shown in a message box rather than thrown, so the caller can still get a
    // partly built dialog.
    try { jbInit(); pack(); }
    catch(Exception e) { JOptionPane.showMessageDialog(null,e.getMessage()); }
  }
  
  private void jbInit() throws Exception
  { 
    getContentPane().add(jPanel1,BorderLayout.WEST);
    setCursor(pub_var.hand_cursor);
    // Takes the first four characters, trims them and parses them as an int; a non-numeric prefix
    // throws NumberFormatException, which the constructor catches.
    tkol_commer=Integer.parseInt(pub_var.substr(pub_var.commer,1,4).trim());
    tkol_proforma=Integer.parseInt(pub_var.substr(pub_var.proforma,1,4).trim());
    // The first four select columns (vahed, mojodi, name, taf) become model indices 0 to 3 used by
    // the custom columns below, so changing their order in the select changes what each header
    // shows.
    pub_var.query(queryDataSet1,"select vahed ,mojodi ,name  ,taf ,moin ,"+
                                       "kol ,kharid ,forosh ,adr ,"+
                                       "tel ,sod_zian ,goroh ,mab_bes ,mab_bed ,"+
                                       "mand_bes ,mand_bed "+
                                       "from hesab "+
                                "where kol="+tkol_proforma+" and moin="+tmoin+" and "+
                                      "taf<>0"+
                                 " order by moin");
    queryDataSet1.open(); 
    // Marks kol, moin and taf as row-id columns for the dataset when it resolves and saves rows.
    queryDataSet1.setRowId("kol",true);
    queryDataSet1.setRowId("moin",true);    
    queryDataSet1.setRowId("taf",true);
    jdbTable1.setDataSet(queryDataSet1); 
    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.getTableHeader().setBackground(Color.gray.brighter());
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker()); 
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jdbTable1.setRowHeight(30);
    jdbTable1.setIntercellSpacing(new Dimension(3,3)); 
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setColumnSortEnabled(true);
    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);
    int x =java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
    int y =java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
    // Each TableColumn takes the model index of its select column, so these headers show unit,
    // stock, item name and detail code.
    col_vahed =new TableColumn(0);
    col_vahed.setHeaderValue("واحد");
    col_vahed.setPreferredWidth(70);
    col_mojodi =new TableColumn(1);
    col_mojodi.setHeaderValue("موجودی");
    col_mojodi.setPreferredWidth(130);
    col_name=new TableColumn(2);
    col_name.setHeaderValue("  نام کالا (تفصیلی)");
    col_name.setPreferredWidth(390); 
    col_code =new TableColumn(3);
    col_code.setHeaderValue("کد (تفصیلی)");
    col_code.setPreferredWidth(100);
    TableColumn[] my_cols=new TableColumn[]{col_vahed,col_mojodi,col_name,col_code};
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3},my_cols));
    // Hides the other twelve select columns (indices 4 to 15); they stay in the dataset for the
    // edit dialog and the row-id settings.
    jdbTable1.setHiddenColumns(new int[]{4,5,6,7,8,9,10,11,12,13,14,15});   
    JLabel vahed_lable=new JLabel(" ");
    // Each column gets its own JLabel, which its renderer reuses for every cell in that column.
    col_vahed.setCellRenderer(new PersianRender(vahed_lable));
    JLabel mojodi_lable=new JLabel(" ");
    col_mojodi.setCellRenderer(new AdadRender(mojodi_lable)); 
    JLabel nam_lable=new JLabel(" ");
    col_name.setCellRenderer(new PersianRender(nam_lable)); 
    JLabel code_lable=new JLabel(" "); 
    col_code.setCellRenderer(new AdadRender(code_lable));
    jdbTable1.addKeyListener(new java.awt.event.KeyAdapter() 
    {
      public void keyPressed(KeyEvent e) 
      {
        // Consumes letters, digits, function keys and punctuation so typing cannot start editing a
        // cell in place. Consuming Enter or Delete here does not stop the switch below from
        // handling them.
        if((e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9) ||
           ((e.getKeyCode()>=KeyEvent.VK_NUMPAD0 && e.getKeyCode()<=KeyEvent.VK_NUMPAD9))||      
           (e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z) || 
           (e.getKeyCode()>=KeyEvent.VK_F1 && e.getKeyCode()<=KeyEvent.VK_F12) || 
           e.getKeyCode()==KeyEvent.VK_ENTER || e.getKeyCode()==KeyEvent.VK_BACK_QUOTE || 
           e.getKeyCode()==KeyEvent.VK_MINUS || e.getKeyCode()==KeyEvent.VK_EQUALS || 
           e.getKeyCode()==KeyEvent.VK_BACK_SLASH || e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET || 
           e.getKeyCode()==KeyEvent.VK_OPEN_BRACKET || e.getKeyCode()==KeyEvent.VK_QUOTE || 
           e.getKeyCode()==KeyEvent.VK_SEMICOLON || e.getKeyCode()==KeyEvent.VK_COMMA || 
           e.getKeyCode()==KeyEvent.VK_PERIOD || e.getKeyCode()==KeyEvent.VK_SLASH || 
           e.getKeyCode()==KeyEvent.VK_BACK_SPACE || e.getKeyCode()==KeyEvent.VK_NUM_LOCK || 
           e.getKeyCode()==KeyEvent.VK_DIVIDE || e.getKeyCode()==KeyEvent.VK_MULTIPLY || 
           e.getKeyCode()==KeyEvent.VK_SUBTRACT || e.getKeyCode()==KeyEvent.VK_ADD || 
           e.getKeyCode()==KeyEvent.VK_DECIMAL || e.getKeyCode()==KeyEvent.VK_DELETE || 
           e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK || e.getKeyCode()==KeyEvent.VK_PAUSE  || 
           e.getKeyCode()==KeyEvent.VK_DELETE) e.consume();
        switch(e.getKeyCode()) 
        {
          case KeyEvent.VK_ESCAPE:exit_proc(1);break;
          // Home and End move only when the dataset has at least one row.
          case KeyEvent.VK_HOME:if(queryDataSet1.getRowCount()>=1) queryDataSet1.first();e.consume();break;
          case KeyEvent.VK_END:if(queryDataSet1.getRowCount()>=1) queryDataSet1.last();e.consume();break;
          case KeyEvent.VK_PAGE_UP:
                                   e.consume();
                                  // Paging just calls prior or next line_per_page times; with the
                                  // value 15 a single PageUp makes fifteen prior calls.
                                  for(int j=1;j<=line_per_page;j++) queryDataSet1.prior();  
                                   break;
          case KeyEvent.VK_PAGE_DOWN:
                                     e.consume(); 
                                    for(int j=1;j<=line_per_page;j++) queryDataSet1.next();
                                     break; 
          case KeyEvent.VK_DELETE:
                                 e.consume(); 
                                 del_art(e);
                                 break;
          case KeyEvent.VK_ENTER:
                                 e.consume(); 
                                 // Edit is offered only when rows exist; Insert works on an empty
                                 // table.
                                 if(queryDataSet1.rowCount()!=0) tagir_art(e);
                                 break;
          case KeyEvent.VK_INSERT:
                                  e.consume(); 
                                  new_art(e); 
                                  break;
          case KeyEvent.VK_DOWN:
                                 // The comparison with getRowCount()-1 treats getRow as
                                 // zero-based, so Down is swallowed on the last row and on an
                                 // empty table and cannot move past the end.
                                 if(queryDataSet1.getRow()==queryDataSet1.getRowCount()-1) e.consume(); else if(queryDataSet1.rowCount()==0) e.consume();
                                 break;  
        }//end of switch
      }
      public void keyReleased(KeyEvent e){}
    });// end KeyListener
    x =java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
    y =java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
 
    // Panel size follows the screen; for a 1080-pixel-high screen y/18 gives a 60-pixel strip.
    jPanel1.setLayout(new XYLayout(x,y/18)); 
    tableScrollPane1.getViewport().add(jdbTable1); 
    tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
    tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    tableScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    jPanel1.setBackground(java.awt.Color.lightGray);
    jPanel2.setBackground(java.awt.Color.lightGray); 
    JLabel jbl0=new JLabel("تغییر Sort ستون = کلیک روی ستون  ");
    JLabel jbl1=new JLabel(" Ins = اضافه");
    JLabel jbl3=new JLabel(" Enter = تغییر ");
    JLabel jbl6=new JLabel(" Del = حذف ");
    jbl0.setFont(pub_var.times_bold16);
    jbl1.setFont(pub_var.times_bold16);
    jbl3.setFont(pub_var.times_bold16);
    jbl6.setFont(pub_var.times_bold16);
    jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));    
    jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    x =java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
    y =java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
    // The hint strip is y/13 high, and its labels sit y/100+10 from its top, which is 20 pixels on
    // a 1080-pixel screen.
    jPanel2.setLayout(new XYLayout(x,y/13));
    jPanel2.add(jbl1,new XYConstraints(15,y/100+10,90,-1)); 
    jPanel2.add(jbl3,new XYConstraints(120,y/100+10,100,-1));
    jPanel2.add(jbl6,new XYConstraints(235,y/100+10,90,-1));
    jPanel2.add(jbl0,new XYConstraints(342,y/100+10,230,-1));
    // jPanel1 was first added at WEST; adding it again moves it, so it ends up at NORTH.
    getContentPane().add(jPanel1,BorderLayout.NORTH); 
    getContentPane().add(tableScrollPane1,BorderLayout.CENTER);
    getContentPane().add(jPanel2,BorderLayout.SOUTH);
    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    addWindowListener(new WindowAdapter() 
    { 
      // Closing the window passes -1, so exit_proc skips the save and pending changes are not
      // written.
      public void windowClosing(WindowEvent e){ exit_proc(-1); } 
      public void windowActivated(WindowEvent e) 
      {
        // Runs again after each modal child dialog closes, returning focus and selection to the
        // row saved in rec_no.
        jdbTable1.requestFocus(true); 
        jdbTable1.changeSelection(rec_no,col_count,false,true); 
        tableScrollPane1.repaint();        
      }
    });
    javax.swing.ToolTipManager.sharedInstance().setEnabled(false);
    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() 
    { 
      public void mouseClicked(MouseEvent e)
      { 
        // After a header click re-sorts the table, the same four custom columns are set again and
        // row 0 is selected.
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3},
                                                                   new TableColumn[]{col_vahed,col_mojodi,col_name,col_code}));  
        jdbTable1.changeSelection(0,col_count,false,true);
      } 
    });    
  }//end of init  

  /**
   * beg is 1-based and tol is a length: substr("abcdef",2,3) calls substring(1,4) and returns
   * "bcd"; out-of-range values throw.
   */
  static String substr(String in,int beg,int tol) { return (in.substring(beg-1,(beg+tol)-1)); }
  protected void new_art(KeyEvent e)   
  {
    // Saved so windowActivated can reselect this row after the dialog closes.
    rec_no=queryDataSet1.getRow(); 
    // Set before the dialog opens, which makes the Escape path in exit_proc save the dataset.
    pub_var.new_upd_del=1;     
    // Mode 1 tells the shared dialog to add a row; it gets the same QueryDataSet, so its changes
    // are visible here.
    JDialog jd=new def_pro_comm_taf_new_upd(null,"جدید",true,queryDataSet1,tkol,tmoin,1);   
    jd.setSize(460,350);
    // Centres the 460-pixel dialog horizontally, for example (1920-460)/2 = 730, and places it a
    // third of the way down.
    int x =(java.awt.Toolkit.getDefaultToolkit().getScreenSize().width-460)/2, y=java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
    jd.setLocation(x,y/3);       
    // The dialog is modal, so this call blocks until it closes; the repaint after it then shows
    // its changes.
    jd.setVisible(true);
    tableScrollPane1.repaint();    
    jd=null;
  }

  protected void tagir_art(KeyEvent e)   
  {
    rec_no=queryDataSet1.getRow(); 
    pub_var.new_upd_del=1; 
    // Same flow as new_art, but mode 2 makes the dialog edit the current row.
    JDialog jd=new def_pro_comm_taf_new_upd(null,"جدید",true,queryDataSet1,tkol,tmoin,2);  
    jd.setSize(460,350);
    int x =(java.awt.Toolkit.getDefaultToolkit().getScreenSize().width-460)/2, y=java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
    jd.setLocation(x,y/3);       
    jd.setVisible(true);
    tableScrollPane1.repaint();    
    jd=null;
  }

  protected void del_art(KeyEvent e)   
  {
    int row=0; 
    // Reads the current row, and is_in_sanad below uses its kol and moin.
    row=queryDataSet1.row(); 
    rec_no=queryDataSet1.getRow(); 
    // The row may be removed only when no accounting document refers to its code; otherwise a
    // message asks the user to remove it from those documents first.
    if(!is_in_sanad(queryDataSet1.getInt("kol"),queryDataSet1.getInt("moin")))
    { 
      // Selects the row before deleting it from the dataset; the delete reaches the database only
      // when exit_proc saves.
      jdbTable1.changeSelection(queryDataSet1.row(),0,true,true);   
      queryDataSet1.deleteRow();
      pub_var.new_upd_del=1; 
      row=queryDataSet1.row();
      // Moves the selection to whichever row the dataset makes current after the delete.
      jdbTable1.changeSelection(queryDataSet1.row(),col_count,false,true);     
    }
    else JOptionPane.showMessageDialog(null,"ابتدا این کد را از سندهای حسابداری مربوطه حذف نموده , سپس اقدام به این عمل نمائید"); 
    tableScrollPane1.repaint();    
  }

  public void exit_proc(int kodom)
  { 
    // Only Escape (kodom 1) saves, and only after a change has set the flag.
    if(kodom==1)
    if(pub_var.new_upd_del!=0)
    { 
       try
       { 
         // saveChanges sends the dataset's inserts, updates and deletes, then commit makes them
         // permanent on pub_var.database_data.
         queryDataSet1.saveChanges();
         pub_var.database_data.commit();
         queryDataSet1.close();
         pub_var.database_data.commit();
       }
       catch(Exception ex)  
       {
         // On failure the message is shown and the dataset is closed without a commit.
         JOptionPane.showMessageDialog(null,ex.getMessage()); 
         queryDataSet1.close(); 
       }
    }
    // last_frm is this dialog, so its own content is cleared before dispose, whichever way
    // exit_proc was reached.
    this.last_frm.getContentPane().removeAll();
    this.dispose();
    System.gc();  
  }//end of exit proc
  
  /**
   * Inner class so it can read the outer colours and write rowno and colno; PersianRender and the
   * three renderers after it share the same colour rules.
   */
  public class PersianRender implements TableCellRenderer 
  {
    JLabel n_lable;

    public PersianRender(JLabel in_lable)
    {
      n_lable=in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18); 
      n_lable.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) 
    {
      // Text gets a leading space; a null value shows blanks instead.
      if(val!=null && val.toString()!=null)
      n_lable.setText(" "+val.toString());
      else n_lable.setText("          ");
      // Selected cells are black on light blue, the focused cell black on orange, and the rest
      // white on dark blue.
      if(isSelected)
      {
        n_lable.setForeground(java.awt.Color.black); 
        n_lable.setBackground(abi_brith);
        // Records the selected row in the outer rowno, and colno below only when the cell also has
        // focus.
        rowno=row;
        if(hasFocus) 
        { 
          colno=column; 
          n_lable.setForeground(java.awt.Color.black); 
          n_lable.setBackground(java.awt.Color.orange); 
        }        
      } 
      else
      { 
         n_lable.setForeground(java.awt.Color.white); 
         n_lable.setBackground(abi); 
      }
      return n_lable;
    }
  }

  public class english_render implements TableCellRenderer 
  {
    JLabel e_lable;
    public english_render(JLabel en_lable){e_lable=en_lable; e_lable.setOpaque(true);
                                           // Same colour rules as PersianRender, but the text is
                                           // centred in the farsi21 font with no leading space.
                                           e_lable.setFont(pub_var.farsi21);
                                           e_lable.setHorizontalAlignment(SwingConstants.CENTER);}
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) 
    {
      if(val!=null && val.toString()!=null) e_lable.setText(val.toString()); else e_lable.setText("              ");   
      if(isSelected) { e_lable.setForeground(java.awt.Color.black); 
                       e_lable.setBackground(abi_brith);
                       rowno=row; 
                       if(hasFocus) { colno=column; e_lable.setForeground(java.awt.Color.black); e_lable.setBackground(java.awt.Color.orange); }        
                     }    
       else           { e_lable.setForeground(java.awt.Color.white); e_lable.setBackground(abi); } 
      return e_lable;
    }
  }

  public class MablaghRender implements TableCellRenderer 
  {
    JLabel d_lable;
    public MablaghRender(JLabel in_lable){d_lable=in_lable;d_lable.setOpaque(true);
                                          d_lable.setFont(pub_var.adad25);
                                          d_lable.setHorizontalAlignment(SwingConstants.RIGHT);}
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) 
    { 
      if(val!=null && val.toString()!=null)d_lable.setText(val.toString());else d_lable.setText("          ");
      // Non-blank text is parsed as a double and formatted with the default-locale NumberFormat
      // plus a trailing space, for example "1234567" becomes "1,234,567 " in a locale that groups
      // with commas; non-numeric text throws NumberFormatException.
      if(d_lable.getText().toString().trim().length()!=0) d_lable.setText(nf.format(java.lang.Double.parseDouble(d_lable.getText()))+" ");
      if(isSelected) 
      { d_lable.setForeground(java.awt.Color.black); 
        d_lable.setBackground(abi_brith); 
        rowno=row;
        if(hasFocus) { colno=column; d_lable.setForeground(java.awt.Color.black); d_lable.setBackground(java.awt.Color.orange); }        
      }    
      else           
      { d_lable.setForeground(java.awt.Color.white); 
        d_lable.setBackground(abi); 
      } 
      return d_lable;
    }
  }    

  public class AdadRender implements TableCellRenderer 
  {
    JLabel a_lable;
    public AdadRender(JLabel in_lable){a_lable=in_lable;a_lable.setOpaque(true);
                                       a_lable.setFont(pub_var.adad23);
                                       a_lable.setHorizontalAlignment(SwingConstants.CENTER);}
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) 
    { 
      // The value passes through pub_var.remove_ashar before being centred in the adad23 font; the
      // colour rules are the same as the other renderers.
      if(val!=null && val.toString()!=null)a_lable.setText(pub_var.remove_ashar(val.toString()));else a_lable.setText("          ");   
      if(isSelected) { a_lable.setForeground(java.awt.Color.black); 
                       a_lable.setBackground(abi_brith);
                       rowno=row; 
                       if(hasFocus) { colno=column; a_lable.setForeground(java.awt.Color.black); a_lable.setBackground(java.awt.Color.orange); }        
                     }    
       else           { a_lable.setForeground(java.awt.Color.white); a_lable.setBackground(abi); } 
      return a_lable;
    }
  }    

  // true when the account code is already used in an accounting document
  private boolean is_in_sanad(int k,int m)
  {
    boolean ansr=false; 
    // For k=5 and m=12 this builds "5-12-0", which code_pars.standard then rewrites before
    // comparison.
    String thes=k+"-"+m+"-0";
    code_pars cp=new code_pars();
    thes=cp.standard(thes); 
    QueryDataSet qdss=new QueryDataSet();
    // Matches asnad rows whose hesabno starts with the first ten characters of the standardized
    // code, so any match on those ten characters counts.
    pub_var.query(qdss,"select sanadno ,hesabno from asnad where substring(hesabno FROM 1 FOR 10)='"+pub_var.substr(thes,1,10)+"'");      
    qdss.open();
    // One matching row is enough to report the code as used.
    if(qdss.rowCount()==0) ansr=false;   
    else ansr=true; 
    // The temporary dataset is closed before returning, so each call opens its own query.
    qdss.close();   
    return ansr;
  }
}
