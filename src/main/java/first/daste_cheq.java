/*
 * Shows and edits the cheq rows whose bank_cod equals the given bank, in a sortable JdbTable bound
 * to a QueryDataSet, and writes the changes back when the dialog closes. The def_sel value picked
 * at construction sets the mode: with 0 the user can add, delete and edit rows; with any other
 * value Ins, Del and F2 are consumed, and Enter closes the dialog after storing the current row's
 * radif in pub_var.temp_int. Editing runs as a chain across columns. add_end opens hesab_no; each
 * editor's Enter then moves the selection on, through bank_cod, first_no, last_no and current_no,
 * and sets the shared send_f2 flag. The table's key listener turns the next key into Enter and
 * then F2, which opens that cell. Rows still lacking a bank_cod are deleted in exit_proc before
 * saveChanges.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.if_chap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class daste_cheq extends JDialog {
  /**
   * Number of rows that PageUp and PageDown step through, with one prior() or next() call per row.
   */
  int line_per_page=15 ;
  JPanel jpanel1 = new JPanel();
  TableScrollPane scrollPane1 = new TableScrollPane();
  
  /**
   * South strip that holds the Ins, Del and Enter/Space hint labels.
   */
  JPanel jPanel2 = new JPanel();  //-----------
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Holds the cheq rows for one bank; every key handler, editor and renderer reads or moves its
   * cursor.
   */
  QueryDataSet qds_list = new QueryDataSet();
  JdbTable jtable =new JdbTable();
  /**
   * Lets exit_proc reach the dialog's content pane.
   */
  JDialog inee=this; // for exit event
  /**
   * Default-locale number format, used only by MablaghRender.
   */
  NumberFormat nf = NumberFormat.getInstance();

  JLabel oth_label=new JLabel("");
  JLabel del_label=new JLabel("");
  JLabel ins_label=new JLabel("");
  code_pars cod_pars=new code_pars();
  
  /**
   * True while an editor chain is in progress; the table's next key, other than Esc, Ins or Del,
   * is rewritten to Enter so the newly selected cell opens for editing.
   */
  boolean send_f2=false;
    
 // value of columns
  TableColumn c_tik ;
  /**
   * The columns are kept as fields so that the header click handler can apply the same set again
   * after a sort.
   */
  TableColumn c_current_no ;
  TableColumn c_last_no ;
  TableColumn c_first_no ;
  TableColumn c_bank_nam ;
  TableColumn c_bank_cod ;
  TableColumn c_radif ;
  TableColumn c_hesab_no ;
  
Color abi = new Color(0,0,160);  
Color abi_brith= new Color (205,205,255);

  /**
   * Screen width and height. jbInit uses x for the column widths and then recomputes both values.
   */
  int x=0;
  int y=0;
  /**
   * Mode flag: 0 allows editing, any other value makes the dialog a chooser that returns a radif.
   */
  int def_sel=0;
  /**
   * bank_cod value that filters the query in jbInit.
   */
  String bnk="";
 //------------------------
  public daste_cheq(Frame owner, String title, boolean modal , int defsel,String bank) {
    super(owner, title, modal);
     // Both values must be stored before jbInit runs, because the query reads bnk and the key
     // listener reads def_sel.
     def_sel=defsel;
     bnk=bank;
     try {
      jbInit();
      this.pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  //-------------------------------------------------
  private void jbInit() throws Exception {
    scrollPane1.setBackground(pub_var.jigari.brighter());
    scrollPane1.getViewport().setBackground(pub_var.jigari);
    jtable.setBackground(pub_var.abi);

//----------------------------------------
    jpanel1.setLayout(borderLayout1);
//-----------------------------------------   
    this.getContentPane().add(jpanel1);
    // Single quotes in bnk are doubled so the value stays inside the SQL literal. A null bnk is
    // concatenated as the text null between the quotes.
    qds_list.close();
      pub_var.query(qds_list,"select  tik ,current_no ,last_no ,first_no ,bank_nam ,bank_cod ,hesab_no ,radif "
                   +"   from  cheq  "+
                    "where bank_cod='"+(bnk==null ? null : bnk.replace("'","''"))+"'");
    qds_list.open();
    // radif and bank_cod are the row-identifying columns that saveChanges uses when it writes
    // edits back.
    qds_list.setRowId("radif",true);
    qds_list.setRowId("bank_cod",true);
    
    jtable.setDataSet(qds_list);
    jtable.getTableHeader().setFont(pub_var.times_plain20);
    jtable.getTableHeader().setBackground(Color.gray.brighter());
    jtable.setFont(pub_var.times_bold16);
    jtable.setGridColor(Color.white.darker());    
    jtable.setBorder(BorderFactory.createLineBorder(Color.cyan , 1));
    jtable.setRowHeight(30) ; // the default height is 16
    jtable.setIntercellSpacing(new Dimension(3,3));
    jtable.setPopupMenuEnabled(false);
    jtable.setColumnSortEnabled(true);
    jtable.setForeground(Color.white);
    jtable.removeEditor();
//------------------------        Set width of columns
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=pub_var.Scr_Size.height;
//************************************************
    c_tik = new TableColumn(0);
    c_tik.setHeaderValue("\u062a\u06cc\u06a9 ");
    c_tik.setPreferredWidth(x/25);

    c_current_no  = new TableColumn(1);
    c_current_no.setHeaderValue("\u0634\u0645\u0627\u0631\u0647 \u062c\u0627\u0631\u06cc");
    c_current_no.setPreferredWidth(x/8);
    //***************************
      c_last_no  = new TableColumn(2);
    c_last_no.setHeaderValue("\u0634\u0645\u0627\u0631\u0647 \u0627\u0646\u062a\u0647\u0627");
    c_last_no.setPreferredWidth(x/8);
    
    c_first_no  = new TableColumn(3);
    c_first_no.setHeaderValue("\u0634\u0645\u0627\u0631\u0647 \u0627\u0628\u062a\u062f\u0627");
    c_first_no.setPreferredWidth(x/8);

       c_bank_nam  = new TableColumn(4);
    c_bank_nam.setHeaderValue("\u0646\u0627\u0645 \u0628\u0627\u06a9");
    c_bank_nam.setPreferredWidth(x/5);

     c_bank_cod= new TableColumn(5);
    c_bank_cod.setHeaderValue("\u06a9\u062f \u0628\u0627\u06a9");
    c_bank_cod.setPreferredWidth(x/8);

    c_hesab_no  = new TableColumn(6);
    c_hesab_no.setHeaderValue("\u0634\u0645\u0627\u0631\u0647 \u062d\u0633\u0627\u0628");
    c_hesab_no.setPreferredWidth(x/7);
    
 //***********************************
     c_radif  = new TableColumn(7);
    c_radif.setHeaderValue("\u0631\u062f\u06cc\u0641");
    c_radif.setPreferredWidth(x/15);

    // Maps dataset columns 0 to 7 to the TableColumns above, so the table uses the widths and
    // header values set here.
    jtable.setCustomColumns(
      new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7},
                                  new TableColumn[] {c_tik,c_current_no,c_last_no,c_first_no,
                                                     c_bank_nam,c_bank_cod,c_hesab_no,c_radif}));

    
    scrollPane1.getViewport().add(jtable);
    scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
// make del ins label
    ins_label.setText(" Ins = \u0627\u0636\u0627\u0641\u0647 ");
    ins_label.setFont(pub_var.times_plain18);
    ins_label.setSize(new Dimension(150,30));
    ins_label.setForeground(Color.BLACK);
    ins_label.setHorizontalAlignment(SwingConstants.CENTER);
    ins_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    
    del_label.setText(" Del = \u062d\u0630\u0641 ");
    del_label.setFont(pub_var.times_plain18);
    del_label.setSize(new Dimension(150,30));
    del_label.setForeground(Color.BLACK);
    del_label.setHorizontalAlignment(SwingConstants.CENTER);
    del_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    oth_label.setText(" Enter \u062a\u063a\u06cc\u06cc\u0631 / Space,Blank \u062a\u06cc\u06a9");
    oth_label.setFont(pub_var.times_plain18);
    oth_label.setSize(new Dimension(150,30));
    oth_label.setForeground(Color.BLACK);
    oth_label.setHorizontalAlignment(SwingConstants.CENTER);
    oth_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    
  //-------------------------  
    
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
    y=pub_var.Scr_Size.height;
    x=x*600/1000;
    y=y*900/1000;

    jPanel2.setLayout(new FlowLayout());
    jPanel2.add(ins_label);
    jPanel2.add(del_label);
    jPanel2.add(oth_label);
//-----------------------------
    this.getContentPane().add(jpanel1, BorderLayout.NORTH);
    this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
      
 
    jtable.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);
//***********************************************
 //---------------------------------- refresh jtable with original width when click on column header
  jtable.getTableHeader().addMouseListener(new MouseAdapter() {
    public void mouseClicked(MouseEvent e) {
       // A header click sorts the table, so the same column set is applied again to bring back the
       // widths above. The selection then goes to the first cell.
       jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5,6,7},
                                  new TableColumn[] {c_tik,c_current_no,c_last_no,c_first_no,
                                                     c_bank_nam,c_bank_cod,c_hesab_no,c_radif}));
       jtable.changeSelection(0,0,false,true);
    }
   });

//*******************************

    //**************------key handling for the table------------------------------
    jtable.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e){}
      public void keyPressed(KeyEvent e) {
      // after an edit, any key except Esc, Ins and Del acts as Enter
      if (def_sel==0){
          // Key listeners run before the table's key bindings, so the rewritten code is the one
          // the table acts on. An Enter made here is turned into F2 by the Enter case below.
          if ((send_f2)&&(e.getKeyCode()!=KeyEvent.VK_ESCAPE)&&(e.getKeyCode()!=KeyEvent.VK_INSERT)&&(e.getKeyCode()!=KeyEvent.VK_DELETE)){
                  send_f2=false; e.setKeyCode(KeyEvent.VK_ENTER);
              }
      } // end of def_sel=0
        // A key code changed above is what this switch sees, so a rewritten key goes to the Enter
        // case.
        switch(e.getKeyCode()) {
          //********************************
          
           case KeyEvent.VK_DELETE: // delete key
           // The delete goes ahead only when pub_var.answer is true once the modal confirmation
           // dialog has closed. The selection then moves to the row the cursor rests on after
           // deleteRow.
           if ( def_sel==0) {
           JDialog Conf_dlg = new if_chap(null, "Invalid","\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u062d\u0630\u0641 \u0627\u06cc\u0646 \u0633\u0637\u0631 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width-300)/2,230);
           Conf_dlg.setVisible(true);
           if (pub_var.answer){
               qds_list.deleteRow();
               jtable.changeSelection(qds_list.row(),0,false,true);
           }
           Conf_dlg.dispose();
           }// end of if defsel
           else e.consume();
           break; // end of delete key
//***************************************************************
 
      case KeyEvent.VK_INSERT:  // INS key
         // In edit mode add_end appends a row and starts the editing chain. In chooser mode the
         // key is consumed.
         if (def_sel==0) {
           add_end();
         } // end of def_sel==0
         else e.consume();
        break;

      case KeyEvent.VK_SPACE: // space key
         e.consume();
         // Space toggles tik. A ticked row is cleared. On a blank row every tik is cleared first
         // and then this row gets pub_var.tick, which leaves it the only ticked row.
         if (qds_list.getString("tik").trim().length()!=0) {
            qds_list.setString("tik"," ");
         }
        else {
          clea_all_tik();
          qds_list.setString("tik",pub_var.tick);
        }
        break;

     case KeyEvent.VK_F2:  // f2 KEY
             if (def_sel==0) {
                 def_sel=def_sel;
             }
             else  e.consume();
        break;

         case KeyEvent.VK_DOWN:  // down key
           // On the last row Down is consumed, so the cursor does not move past the final row.
           if (qds_list.getRow()==qds_list.getRowCount()-1 ) {
                e.consume();  break;
           }
           else {
             break;
           }
         
      case KeyEvent.VK_ENTER:  // enter key
          // In edit mode Enter becomes F2, the key the table uses to start editing the selected
          // cell. In chooser mode it closes the dialog and returns this row's radif.
          if (def_sel==0){ e.setKeyCode(KeyEvent.VK_F2); }
          else exit_proc(1);
          break;
          //***************************************************************
       //----------------go to end of page
      case KeyEvent.VK_END:
        e.consume();
        // End and Home move the dataset cursor only when there is at least one row.
        if (qds_list.getRowCount()>=1) qds_list.last();
        break;
      //----------------go to first of page
      case KeyEvent.VK_HOME:
        e.consume();
        if (qds_list.getRowCount()>=1) qds_list.first();
        break;
      //---------------pageup
      case KeyEvent.VK_PAGE_UP:
        e.consume();
        // Steps the cursor line_per_page times, one row per call, instead of using the table's own
        // paging.
        for (int j=1 ;j<=line_per_page;j++) qds_list.prior();
        break;
       //---------------pagedown
      case KeyEvent.VK_PAGE_DOWN:
        e.consume();
        for (int j=1 ;j<=line_per_page;j++) qds_list.next();
        break;
        //***************************************************************
      case KeyEvent.VK_ESCAPE: // escape key
         // Escape saves and closes with pub_var.temp_int set to 0, so no row is returned.
         exit_proc(0);
          break; // end of press escape key
           //----------------------------------
        } // end of switch  - KEY
      }//end of keypress
    });

//////////////////////////////////////////////////////////
////------------------------- make label for rendering-----
    JLabel l_tik= new JLabel(" ");
   // Each column gets its own JLabel, which its renderer refills for every cell it paints.
   c_tik.setCellRenderer(new english_render(l_tik));

    JLabel l_current_no= new JLabel(" ");
    c_current_no.setCellRenderer(new AdadRender(l_current_no));

     JLabel l_last_no= new JLabel(" ");
    c_last_no.setCellRenderer(new AdadRender(l_last_no));

     JLabel l_first_no= new JLabel(" ");
    c_first_no.setCellRenderer(new AdadRender(l_first_no));
    
    JLabel l_bank_nam= new JLabel(" ");
    c_bank_nam.setCellRenderer(new PersianRender(l_bank_nam));
  
    JLabel l_bank_cod= new JLabel(" ");
    c_bank_cod.setCellRenderer(new AdadRender(l_bank_cod));

    JLabel l_radif= new JLabel(" ");
    c_radif.setCellRenderer(new AdadRender(l_radif));

     JLabel l_hesabno= new JLabel(" ");
    c_hesab_no.setCellRenderer(new AdadRender(l_hesabno));
//****************************************
//******************************************
  
  //--------------make mouse listener for del & ins label
      ins_label.addMouseListener(new MouseAdapter() {
       // Unlike the Ins key, a click on this label adds a row without checking def_sel.
       public void mouseClicked(MouseEvent e) { add_end(); }
       }) ;
 //--------------make mouse listener for del & ins label
      del_label.addMouseListener(new MouseAdapter() {
       // Runs the same confirm-and-delete steps as the Del key, but does not check def_sel.
       public void mouseClicked(MouseEvent e) {
        JDialog Conf_dlg = new if_chap(null, "Invalid","\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u062d\u0630\u0641 \u0627\u06cc\u0646 \u0633\u0637\u0631 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width-300)/2,230);
           Conf_dlg.setVisible(true);
           if (pub_var.answer){
               qds_list.deleteRow();
               jtable.changeSelection(qds_list.row(),0,false,true);
           }
           Conf_dlg.dispose();
//***************************************************
    }
       }) ;
    //*******************************
 //************--------------TextField as Editor for c_hesab_no start------------------
    JTextField tf_hes_no= new JTextField();
    tf_hes_no.setBackground(Color.yellow);
    tf_hes_no.setForeground(Color.black);
    tf_hes_no.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_hes_no.setFont(pub_var.times_plain18);
    tf_hes_no.setOpaque(true);
    DefaultCellEditor dce_hes_no=new DefaultCellEditor(tf_hes_no);
    c_hesab_no.setCellEditor(dce_hes_no);
    //------------------------ keylistener for hesab_no
     //-------------------
    tf_hes_no.addKeyListener(new KeyAdapter() {
     public void keyReleased(KeyEvent e) {}
     public void keyTyped(KeyEvent e) {}
     public void keyPressed(KeyEvent e) {
       // Enter on hesab_no moves to bank_cod (column 5). It is rewritten to F2 before any key
       // binding sees it, and send_f2 makes the table's next key open the bank_cod editor.
       if (e.getKeyCode()==KeyEvent.VK_ENTER ) {
            send_f2=true;
           e.setKeyCode(KeyEvent.VK_F2);
           jtable.changeSelection(qds_list.row(),5,false,true); // col bank cod
       }
    }
    });
    //-------------------------------------------------
    JTextField tf1 = new JTextField(100);
    tf1.setBackground(Color.yellow);
    tf1.setForeground(Color.black);
    tf1.setHorizontalAlignment(SwingConstants.LEFT);
    tf1.setFont(pub_var.adad23);
    DefaultCellEditor dce_cod=new DefaultCellEditor(tf1);
    c_bank_cod.setCellEditor(dce_cod);

 // ---------------------------------------
     tf1.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {}
      public void keyPressed(KeyEvent e) {
       switch (e.getKeyCode()) {
   //----------------------------------
       case KeyEvent.VK_ENTER : {
          String cod="";
           // The typed code is normalised by cod_pars.standard, and cod_to_name runs on it before
           // the pub_var account fields are read.
           cod=cod_pars.standard(tf1.getText());
           cod_pars.cod_to_name(cod);
           // A nonzero kol_cod takes the accept path; zero shows the error message and keeps the
           // user on bank_cod.
           if (pub_var.kol_cod!=0) {
             String n=pub_var.name_hesab;
           // When the name is blank the field is cleared and focus goes back to the table. break
           // leaves the switch with send_f2 unchanged and no move to another column.
           if (n.trim().length()==0) {
                 jtable.requestFocus();
                 tf1.setText("");
                 break;
           }
           
            tf1.setText(cod);
            qds_list.setString("bank_cod",cod);
              // bank_nam comes from moin_nam when taf_cod is 0 and from taf_nam otherwise. The
              // chain then goes on to first_no (column 3).
              if (pub_var.taf_cod==0) {
                   qds_list.setString("bank_nam",pub_var.moin_nam.trim());
              }
               else qds_list.setString("bank_nam",pub_var.taf_nam.trim());
             send_f2=true;
             e.setKeyCode(KeyEvent.VK_F2);
           jtable.changeSelection(qds_list.row(),3,false,true);
          }
          else { JOptionPane.showMessageDialog(null, "\u06a9\u062f \u062d\u0633\u0627\u0628 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f");
                // After the error the selection stays on bank_cod (column 5) with send_f2 set, so
                // the next key opens the same editor again.
                send_f2=true;
                e.setKeyCode(KeyEvent.VK_F2);
                jtable.changeSelection(qds_list.row(),5,false,true);
              }


            break;
       }
    //-------------------------- choose account from list
         case KeyEvent.VK_F1: {
          String k="";
          String m="";
          if (tf1.getText().trim().length()!=0) {
              String cod=cod_pars.standard(tf1.getText());
              // The standard code is cut into its first four characters and the four starting at
              // position 6; a part that parses as 0 is sent as empty, so def_kala opens with no
              // filter at that level. A part that is not a number makes Integer.parseInt throw.
              k=pub_var.substr(cod,1,4);
              m=pub_var.substr(cod,6,4);
              if (Integer.parseInt(k.trim())==0) k="";
              if (Integer.parseInt(m.trim())==0) m="";
          }
          // k and m are passed as the starting filter for the def_kala chooser. Both are empty
          // when the field is blank.
          JDialog hes1 = new def_kala(null, "Voucher", true, true, k, m, 0);
          hes1.setFont(pub_var.times_bold16);
          int x=0;
          // The chooser is placed further left as more filter parts are given. On a 1280-pixel
          // screen x is 600 with no filter, 430 with only k and 280 with both.
          x=pub_var.Scr_Size.width-680;
          if (k.length()!=0 && m.length()==0) x=pub_var.Scr_Size.width-850;
          if (k.length()!=0 && m.length()!=0) x=pub_var.Scr_Size.width-1000;
          hes1.setLocation(x,70);
          hes1.setVisible(true);
          hes1=null;
          // A nonzero kol_cod after the chooser closes means an account was picked. Its three
          // parts are joined as kol-moin-taf, normalised, and written to the field and to the row,
          // with bank_nam set the same way as on Enter.
          if (pub_var.kol_cod!=0) {
              String code=Integer.toString(pub_var.kol_cod).trim()+"-"
                         +Integer.toString(pub_var.moin_cod).trim()+"-"
                         +Integer.toString(pub_var.taf_cod).trim();
              String cod="";
              cod=cod_pars.standard(code);
              tf1.setText(cod);
              qds_list.setString("bank_cod",cod);
              if (pub_var.taf_cod==0) {
                   qds_list.setString("bank_nam",pub_var.moin_nam.trim());
              }
              else qds_list.setString("bank_nam",pub_var.taf_nam.trim());
              send_f2=true;
              e.setKeyCode(KeyEvent.VK_F2);
              jtable.changeSelection(qds_list.row(),3,false,true);
              break;
          }
          // When nothing was picked the chain still moves on to first_no with send_f2 set.
          send_f2=true;
          e.setKeyCode(KeyEvent.VK_F2);
          jtable.changeSelection(qds_list.row(),3,false,true);
         break;
         }
  
     default :
         break;
     }// end of switch
    }// end of  pressed
  });

 //-----------------------------------------------------------------------------
  //-------------------------------------------------

      JTextField tf_nam= new JTextField();
    tf_nam.setBackground(Color.yellow);
    tf_nam.setForeground(Color.black);
    tf_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_nam.setFont(pub_var.times_plain18);
    tf_nam.setCaretPosition(0);
    DefaultCellEditor dce_bandar=new DefaultCellEditor(tf_nam);
    c_bank_nam.setCellEditor(dce_bandar);
    //------------------------ keylistener for bank_nam
     //-------------------
    tf_nam.addKeyListener(new KeyAdapter() {
     public void keyReleased(KeyEvent e) {}
     public void keyTyped(KeyEvent e) {}
     public void keyPressed(KeyEvent e) {
       // Enter on bank_nam goes to first_no (column 3) and sets send_f2 so that editor opens next.
       if (e.getKeyCode()==KeyEvent.VK_ENTER ) {
            send_f2=true;
           e.setKeyCode(KeyEvent.VK_F2);
           jtable.changeSelection(qds_list.row(),3,false,true); // col first_no
       }
    }
    });
   //*********************************************************
      JTextField tf_first_no= new JTextField();
    tf_first_no.setBackground(Color.yellow);
    tf_first_no.setForeground(Color.black);
    tf_first_no.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_first_no.setFont(pub_var.times_plain18);
    tf_first_no.setOpaque(true);
    DefaultCellEditor dce_first=new DefaultCellEditor(tf_first_no);
    c_first_no.setCellEditor(dce_first);
    //------------------------ keylistener for first_no
     //-------------------
    tf_first_no.addKeyListener(new KeyAdapter() {
     public void keyReleased(KeyEvent e) {}
     public void keyTyped(KeyEvent e) {}
     public void keyPressed(KeyEvent e) {
       // Enter on first_no goes to last_no (column 2).
       if (e.getKeyCode()==KeyEvent.VK_ENTER ) {
            send_f2=true;
           e.setKeyCode(KeyEvent.VK_F2);
           jtable.changeSelection(qds_list.row(),2,false,true); // col last_no
       }
    }
    });
    //****************************************************
      JTextField tf_last_no= new JTextField();
    tf_last_no.setBackground(Color.yellow);
    tf_last_no.setForeground(Color.black);
    tf_last_no.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_last_no.setFont(pub_var.times_plain18);
    tf_last_no.setOpaque(true);
    DefaultCellEditor dce_last=new DefaultCellEditor(tf_last_no);
    c_last_no.setCellEditor(dce_last);
    //------------------------ keylistener for last_no
     //-------------------
    tf_last_no.addKeyListener(new KeyAdapter() {
     public void keyReleased(KeyEvent e) {}
     public void keyTyped(KeyEvent e) {}
     public void keyPressed(KeyEvent e) {
       if (e.getKeyCode()==KeyEvent.VK_ENTER ) {
            // The typed last_no must be greater than the row's stored first_no. Commas are removed
            // before parsing, and empty or non-numeric text makes the BigDecimal constructor
            // throw. With first_no 100, typing 100 is rejected and typing 150 is accepted.
            if (new java.math.BigDecimal(pub_var.remove_kama(tf_last_no.getText().trim())).
                     compareTo(qds_list.getBigDecimal("first_no"))<=0) {
                JOptionPane.showMessageDialog(null, "\u062e\u0637\u0627: \u0634\u0645\u0627\u0631\u0647 \u067e\u0627\u06cc\u0627\u0646\u06cc \u06a9\u0648\u0686\u06a9\u062a\u0631 \u0627\u0632 \u0634\u0645\u0627\u0631\u0647 \u0634\u0631\u0648\u0639 \u0645\u06cc\u0628\u0627\u0634\u062f");
                // On rejection last_no is reset to first_no, in the row and in the field, and the
                // selection stays on last_no so the editor opens again.
                qds_list.setBigDecimal("last_no",qds_list.getBigDecimal("first_no"));
                tf_last_no.setText(pub_var.remove_ashar(pub_var.remove_kama(qds_list.getBigDecimal("first_no").toString())));
                send_f2=true;
                e.setKeyCode(KeyEvent.VK_F2);
                jtable.changeSelection(qds_list.row(),2,false,true);
            }
           else { //  if current_no is zero set equal to first_no
               // An accepted last_no sets current_no to first_no when current_no is still 0. With
               // first_no 100 and last_no 150, current_no becomes 100. The chain then moves to
               // current_no (column 1).
               if (qds_list.getBigDecimal("current_no").intValue()==0) {
                   qds_list.setBigDecimal("current_no",qds_list.getBigDecimal("first_no"));
               }
              send_f2=true;
              e.setKeyCode(KeyEvent.VK_F2);
              jtable.changeSelection(qds_list.row(),1,false,true); // col current_no
           } // end of else
       } // end of if enter
    }
    });
     //****************************************************
      JTextField tf_current_no= new JTextField();
    tf_current_no.setBackground(Color.yellow);
    tf_current_no.setForeground(Color.black);
    tf_current_no.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_current_no.setFont(pub_var.times_plain18);
    tf_current_no.setOpaque(true);
    DefaultCellEditor dce_current=new DefaultCellEditor(tf_current_no);
    c_current_no.setCellEditor(dce_current);
    //------------------------ keylistener for current_no
     //-------------------
    tf_current_no.addKeyListener(new KeyAdapter() {
     public void keyReleased(KeyEvent e) {}
     public void keyTyped(KeyEvent e) {}
     public void keyPressed(KeyEvent e) {
       if (e.getKeyCode()==KeyEvent.VK_ENTER ) {
             //----------------------------------------
          int c=0 ; int l=0;
          // Both values are parsed as int after the separators are removed; text that is not a
          // whole number, or a value past the int range, makes parseInt throw.
          c=Integer.parseInt(pub_var.remove_ashar(pub_var.remove_kama(tf_current_no.getText())).trim());
           l=Integer.parseInt(pub_var.remove_kama(pub_var.remove_ashar(qds_list.getBigDecimal("last_no").toString())).trim());
          // current_no may not be greater than last_no. With last_no 150, typing 160 sets
          // current_no to 150 and reopens the same cell.
          if (c>l) {
                 JOptionPane.showMessageDialog(null, "\u0634\u0645\u0627\u0631\u0647 \u062c\u0627\u0631\u06cc \u0646\u0645\u06cc\u062a\u0648\u0627\u0646\u062f \u0627\u0632 \u0634\u0645\u0627\u0631\u0647 \u0627\u0646\u062a\u0647\u0627\u06cc\u06cc \u0628\u0632\u0631\u06af\u062a\u0631 \u0628\u0627\u0634\u062f");
                 qds_list.setBigDecimal("current_no",qds_list.getBigDecimal("last_no"));
                 tf_current_no.setText(pub_var.remove_ashar(pub_var.remove_kama(qds_list.getBigDecimal("last_no").toString())));
                 send_f2=true;
                 jtable.changeSelection(qds_list.row(),1,false,true); // col current_no
          }
          else { // not > last_no
           // An accepted current_no clears send_f2, which ends the chain, and leaves the selection
           // on hesab_no (column 6) without opening it.
           send_f2=false;
           jtable.changeSelection(qds_list.row(),6,false,true); // col hesab_no
          }
       }
        //*************************************************
    }
    });
    //******************************************************
    //-------------------------------------------------------------------------
 //-------------------------
    this.addWindowListener(new WindowAdapter() {
     // Closing the window saves and returns no row, the same as Escape.
     public void windowClosing(WindowEvent e) {
      exit_proc(0);
     }
   // Focus goes back to the table on each activation, so the key listener gets keys after the
   // dialog and any modal child close.
   public void windowActivated(WindowEvent e) {
     jtable.requestFocus(true);
   } //  end of window active

   });
  }//*************  end of jbInit()************************************************------

//************************************************************************************
//---------------------------- farsi render
  public class PersianRender implements TableCellRenderer  {
  /**
   * One label is reused for every cell in the column. Each call sets its text and colours again,
   * so no state from the previous cell stays.
   */
  JLabel n_lable;

  public PersianRender(JLabel in_lable) {
     n_lable=in_lable;
     n_lable.setOpaque(true);
     n_lable.setFont(pub_var.times_plain18);
     n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(JLabel.RIGHT);
  }
 /**
  * Non-null values are shown with one leading space, right-aligned. Null is shown as spaces so the
  * opaque background still paints. Colours: selected is black on abi_brith, selected and focused
  * is white on dark orange, any other cell is yellow on pub_var.jigari.
  */
 public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
  if (val !=null  && val.toString()!=null) n_lable.setText(" "+val.toString());
  else n_lable.setText("          ");
       if (isSelected) {
       n_lable.setForeground(Color.black);
       n_lable.setBackground(abi_brith);
        if (hasFocus) {
        n_lable.setForeground(Color.white);
        n_lable.setBackground(Color.orange.darker());
        }
      }
     else  {
       n_lable.setForeground(Color.yellow);
       n_lable.setBackground(pub_var.jigari);
     }
  return n_lable;
 } // end of getTableCell
} // end of table cell render

//**************************************************************************************
//---------------------------- English render
  public class english_render implements TableCellRenderer  {
  /**
   * Same colour rules as PersianRender, but the text is centred and has no leading space.
   */
  JLabel e_lable;

  public english_render(JLabel en_lable) {
     e_lable=en_lable;
     e_lable.setOpaque(true);
     e_lable.setFont(pub_var.farsi21);
     e_lable.setHorizontalAlignment(JLabel.CENTER);
  }
 public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
  if (val !=null  && val.toString()!=null) e_lable.setText(val.toString());
  else e_lable.setText("              ");
       if (isSelected) {
       e_lable.setForeground(Color.black);
       e_lable.setBackground(abi_brith);
        if (hasFocus) {
        e_lable.setForeground(Color.white);
        e_lable.setBackground(Color.orange.darker());
        }
      }
     else  {
       e_lable.setForeground(Color.yellow);
       e_lable.setBackground(pub_var.jigari);
     }
  return e_lable;
 } // end of getTableCell
} // end of english table cell render

//------------------------------------------------------------
// Mablagh render
 public class MablaghRender implements TableCellRenderer  {
  /**
   * Holds one label per column that is reformatted for every cell.
   */
  JLabel d_lable;

  public MablaghRender(JLabel in_lable) {
     d_lable=in_lable;
     d_lable.setOpaque(true);
     d_lable.setFont(pub_var.adad25);
     d_lable.setHorizontalAlignment(JLabel.RIGHT);
  }
 /**
  * Non-blank text is parsed with Double.valueOf and formatted by nf with a trailing space. Text
  * that is not a number makes Double.valueOf throw. In an English locale 1234567.5 shows as
  * "1,234,567.5 ".
  */
 public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
  if (val !=null  && val.toString()!=null) d_lable.setText(val.toString());
  else d_lable.setText("          ");
//-----------
  if (!(d_lable.getText().trim().length()==0)) {
  // The blank check keeps the spaces used for null away from Double.valueOf.
  d_lable.setText(nf.format (Double.valueOf(d_lable.getText())) + " ");
  }
  
       if (isSelected) {
       d_lable.setForeground(Color.black);
       d_lable.setBackground(abi_brith);
        if (hasFocus) {
        d_lable.setForeground(Color.white);
        d_lable.setBackground(Color.orange.darker());
        }
      }
     else  {
       d_lable.setForeground(Color.yellow);
       d_lable.setBackground(pub_var.jigari);
     }
  return d_lable;
 } // end of getTableCell
} // end of mablagh table cell render
//---------------------------- number render
  public class AdadRender implements TableCellRenderer  {
  /**
   * Centred label used for the number columns and radif.
   */
  JLabel a_lable;

  public AdadRender(JLabel in_lable) {
     a_lable=in_lable;
     a_lable.setOpaque(true);
     a_lable.setFont(pub_var.adad23);
     a_lable.setHorizontalAlignment(JLabel.CENTER);
  }
 public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
  // The value is passed through pub_var.remove_ashar and then remove_kama before it is shown. Null
  // is shown as spaces.
  if (val !=null  && val.toString()!=null) a_lable.setText(pub_var.remove_kama(pub_var.remove_ashar(val.toString())));
  else a_lable.setText("          ");
       if (isSelected) {
       a_lable.setForeground(Color.black);
       a_lable.setBackground(abi_brith);
        if (hasFocus) {
        a_lable.setForeground(Color.white);
        a_lable.setBackground(Color.orange.darker());
        }
      }
     else  {
       a_lable.setForeground(Color.yellow);
       a_lable.setBackground(pub_var.jigari);
     }
  return a_lable;
 } // end of getTableCell
} // end of AdadRender table cell render

//************************************************************************************
//------------------- Exit: drop rows without bank code, save and close ------------
 public void exit_proc(int kodom) {
  // radif is read before first() moves the cursor. kodom 1 returns the current row's radif; any
  // other value returns 0.
  if (kodom==1) pub_var.temp_int=qds_list.getInt("radif");else  pub_var.temp_int=0;
  qds_list.first();
  // Rows with a blank bank_cod, such as one added by add_end and never finished, are deleted.
  // next() is called only when no row was deleted, because deleteRow already leaves the cursor on
  // the following row. Calling next() after a delete would skip that row.
  while (qds_list.inBounds()) {
       if (qds_list.getString("bank_cod").trim().length()==0){
           qds_list.deleteRow();
       }
       else qds_list.next();
  }
  // Changes are saved only after the blank rows are gone. The dataset is then closed and the
  // dialog disposed, so the dialog cannot be used again after this call.
  qds_list.saveChanges();
  qds_list.close();
  inee.getContentPane().removeAll();
  this.dispose();
  System.gc();
 
 }
 //**********************************************************8
 private void add_end() {
 // The new radif is one more than the largest radif present. With radif values 1, 3 and 7 it is 8;
 // an empty dataset gives 1.
 int tradif=0;
     qds_list.first();
     while (qds_list.inBounds()) {
          if (qds_list.getInt("radif")>tradif) {
              tradif=qds_list.getInt("radif");
          }
          qds_list.next();
     } // end of while
     tradif=tradif+1;
     qds_list.last();
     // The cursor goes to the last row first, so insertRow(false) adds the new row after it, at
     // the end.
     qds_list.insertRow(false);
     qds_list.setString("tik", " ");
     qds_list.setInt("radif",tradif);
     qds_list.setString("hesab_no", " ");
     // Selects hesab_no and sets send_f2, so the table's next key opens that editor and starts the
     // column chain. bank_cod stays unset until the chain reaches it.
     jtable.changeSelection(qds_list.row(),6,false,true);
     send_f2=true;

 }
 //************************************************************
 private void clea_all_tik() {
  // The current row index is saved and restored, so the space handler's setString that follows
  // goes to the row the user is on.
  int r=qds_list.getRow();
  qds_list.first();
  while (qds_list.inBounds()) {
      qds_list.setString("tik"," ");
      qds_list.next();
  }
  qds_list.goToRow(r);
 }
}// end of dialog
