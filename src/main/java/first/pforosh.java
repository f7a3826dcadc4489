/*
 * Builds a modal Swing dialog for entering and re-editing the rows of table pish_for that share
 * one factno. Each row carries kala_hes, kala_nam, tedad, fi and mablagh, where mablagh is tedad
 * times fi. Key handlers move focus through a fixed chain: number, date, vsaheb_cod, three text
 * fields, the grid, then the takhfif and avarez percent and amount fields. Enter or Escape on
 * txt_avarez calls end_sabt, which copies the header onto every row, saves and offers printing.
 * State passes between handlers through this class's fields, and results of picker dialogs are
 * read back from pub_var fields such as temp_int, temp_str and kol_cod.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.calculator;
import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_bon;
import date_tools.get_code_date;
import date_tools.help_key_factor;
import date_tools.if_chap;
import date_tools.peigam;
import date_tools.please_wait;
import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_pish_fac;

import variables.pub_var;

/**
 * One instance edits one factno. It disposes itself either after a save or through exit_proc, so
 * it is never reused for a second number.
 */
public class pforosh extends JDialog
{ NumberFormat nf=NumberFormat.getInstance();
 tole tol=new tole(0,0,0,0,0,0);
 BorderLayout borderLayout1 = new BorderLayout();
 /**
  * Gives the anonymous listeners a handle on the dialog, both for setTitle and for clearing the
  * content pane on exit.
  */
 JDialog last_frm = this;
 JDialog hes1;
 String cod = "";
 /**
  * The customer code, date, takhfif and avarez read from the first row when an existing number is
  * loaded.
  */
 String last_saheb_cod="";
 String last_date="";
 BigDecimal last_takhfif=new BigDecimal(0);
 BigDecimal last_avarez=new BigDecimal(0);
 /**
  * Result slots that get_bongah fills. Callers copy them into the row and reset them to 0 and ""
  * straight away.
  */
 String tbon_nam =  "";
 int tbon_cod = 0;
 boolean send_f2=false;
 JDialog pw =  null;
 BigDecimal v_mab;
 BigDecimal v_ted;
 /**
  * posh and roy are the grid's unselected background and foreground. All three renderers fall back
  * to them for cells that are not selected.
  */
 Color abi = new Color(0, 0, 110);
 Color roy = Color.white;
 Color posh = abi;
 JPanel jPanel1 = new JPanel();
 TableScrollPane tableScrollPane1 = new TableScrollPane();
 JPanel jPanel2 = new JPanel();
 JdbTable jdbTable1 = new JdbTable();
 QueryDataSet queryDataSet1 = new QueryDataSet();
 /**
  * Focus-step marker that handlers set as the user moves along the entry chain. windowActivated
  * reads it to put focus back on the right field after a modal child dialog closes.
  */
 int san_date_table = 0;
 /**
  * Written by the renderers. rowno holds the last selected row painted and colno the column of the
  * focused cell.
  */
 int rowno = 0;
 int colno = 0;
 /**
  * Number of rows that Page Up and Page Down move. It is computed once in jbInit from the screen
  * height.
  */
 int line_per_page =0;
 JLabel lbl_factno = new JLabel("\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u0634 \u0641\u0627\u06a9\u062a\u0648\u0631");
 JTextField vfactno = new JTextField(" ");
 JLabel lbl_factdate = new JLabel("\u062a\u0627\u0631\u06cc\u062e \u0641\u0627\u06a9\u062a\u0648\u0631");
 JTextField vfactdate = new JTextField(" ");
 JLabel vsaheb_lbl = new JdbLabel("\u06a9\u062f \u0645\u0634\u062a\u0631\u06cc");
 JTextField vsaheb_cod = new JTextField(" ");
 JLabel vsaheb_nam = new JLabel(" ");
 JLabel lbl_avarez = new JLabel("% \u0639\u0648\u0627\u0631\u0636");
 JTextField txt_avarez = new JTextField(" ");
 JTextField txt_darsad_avarez = new JTextField(" ");
 JLabel lbl_takhfif = new JLabel("% \u062a\u062e\u0641\u06cc\u0641");
 JTextField txt_takhfif = new JTextField(" ");
 JTextField txt_darsad_takhfif = new JTextField(" ");
 JLabel lbl_haml_tavasot = new JLabel("\u06a9\u062f \u0627\u0642\u062a\u0635\u0627\u062f\u06cc");
 JTextField txt_haml_tavasot = new JTextField(" ");
 JLabel lbl_barbari = new JLabel("\u06a9\u062f \u067e\u0633\u062a\u06cc");
 JTextField txt_barbari = new JTextField(" ");
 JLabel lbl_maghsad = new JLabel("\u0634\u0645\u0627\u0631\u0647 \u062b\u0628\u062a");
 JTextField txt_maghsad = new JTextField(" ");
 JLabel lbl_ted = new JLabel("\u062c\u0645\u0639 \u062a\u0639\u062f\u0627\u062f");
 JLabel tot_ted = new JLabel("0");
 JLabel lbl_mab = new JLabel("\u062c\u0645\u0639 \u0645\u0628\u0644\u063a");
 JLabel tot_mab = new JLabel("0");
 JButton butt_help = new JButton("Help \u0631\u0627\u0647\u0646\u0645\u0627\u06cc \u06a9\u0644\u06cc\u062f\u0647\u0627");
 JLabel lbl_current_snno = new JLabel(" ");
 /**
  * sanadno taken from the first loaded row. end_sabt writes it into every row, and it stays 0 for
  * a new number.
  */
 int current_snno = 0;
 JLabel lbl_last_factno = new JLabel(" ");
 JCheckBox check_box_tasv = new JCheckBox("\u0628\u0627\u0632\u062f\u06cc\u062f \u0634\u062f");
 /**
  * Loaded from the first row of an existing number. end_sabt writes vamani and vmount_chk back
  * onto every row, so a new number saves false and 0.
  */
 boolean vamani = false;
 int vmount_chk = 0;
 String vmohlat = "";
 int vofactno = 0;
 String vhavale = "";
 /**
  * Built in jbInit with model indexes that match the select's column order. The header click
  * handler reuses these same objects.
  */
 TableColumn col_mablagh;
 TableColumn col_fi;
 TableColumn col_tedad;
 TableColumn col_bon_name;
 TableColumn col_kala_nam;
 TableColumn col_kala_hes;
 /**
  * Set when reloading a typed number throws. end_sabt then raises shomareh.pish_for to that number
  * if the stored value is smaller.
  */
 boolean save_to_shomareh = false;
 int sn_no=0;
 code_pars cod_pars=new code_pars();
 /**
  * Wait dialog shown only while the constructor runs jbInit.
  */
 JDialog jde_lp;
  /**
   * Shows a non-modal wait dialog while jbInit builds the form, then packs. update(getGraphics())
   * paints the wait dialog at once, because jbInit runs on the same thread and no paint event is
   * handled until it returns. If jbInit throws, a message box shows the exception text and pack is
   * skipped.
   */
  public  pforosh(Frame owner, String title, boolean modal) { super(owner, title, modal);
  try
  {
   	    jde_lp=new please_wait(null,"\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f",false,1);
	    jde_lp.setVisible(true);
	    jde_lp.update(jde_lp.getGraphics());
	    jbInit();
	    jde_lp.dispose();
	    pack();
	 } catch (Exception ex)  { JOptionPane.showMessageDialog(null,ex.getMessage());}
 }
/**
 * Runs once from the constructor. It fills the last-number label, opens the column layout,
 * configures the grid with one editor and renderer per shown column, and wires the key handlers
 * that carry focus along the entry chain.
 */
private void jbInit() throws Exception {
	jde_lp.update(jde_lp.getGraphics());
	// Uses its own local data set, so it can run before the form's queryDataSet1 is opened.
	get_last_snd();
    this.getContentPane().add(jPanel1,BorderLayout.WEST);
	this.setCursor(pub_var.hand_cursor);
    // The select's column order fixes every model index used below. The shown columns come first:
    // six including bon_name when pub_var.multy_anbar is true, five without it. Every later column
    // is hidden by index. Adding or moving a column here means changing the TableColumn indexes
    // and both hidden-index arrays. A factno of -1 opens the column layout before any number is
    // chosen.
    if(pub_var.multy_anbar)
    pub_var.query(queryDataSet1,"select mablagh ,fi ,tedad ,bon_name ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez ,tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab ,tasv ,bon_code ,user_nam ,user_date ,party , haml_tavasot, barbari ,maghsad ,kasri ,mab_kasri ,ojrat ,tik  from pish_for  where factno=-1");
    else
    pub_var.query(queryDataSet1,"select mablagh ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez ,tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab ,tasv ,user_nam ,user_date ,party , haml_tavasot, barbari ,maghsad ,kasri ,mab_kasri  ,ojrat ,tik  from pish_for  where factno=-1");
    jdbTable1.setDataSet(queryDataSet1);
    queryDataSet1.open();
    // Marks factno as a row-id column, which DataExpress uses to locate the rows when saveChanges
    // resolves them.
    queryDataSet1.setRowId("factno",true);
    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    // JTable.setIntercellSpacing also sets the row margin to the height given, so getRowMargin
    // returns 3 in the computation below.
    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false);
    jdbTable1.setForeground(roy);
    jdbTable1.setBackground(posh);
    jdbTable1.setRowHeight(38);
    int h=pub_var.Scr_Size.height;
    // Rows that fit the grid: the screen height minus the top panel (h/6) and the bottom panel
    // (h/13+62), divided by the row pitch (3*2+38=44), minus 2. For h=768 this gives
    // (768-(128+59+62))/44-2 = 519/44-2 = 9.
    line_per_page=(h-(h/6+h/13+62))/(jdbTable1.getRowMargin() * 2 + 38)-2;
    check_box_tasv.setFont(pub_var.times_plain18);
    check_box_tasv.setBackground(Color.white);
    check_box_tasv.setBorderPainted(true);
    check_box_tasv.setMargin(new Insets(1,1,1,1));
    check_box_tasv.setIcon(new ImageIcon(pub_var.source_path + "/images/untik.png"));
    check_box_tasv.setSelectedIcon(new ImageIcon(pub_var.source_path + "/images/tik.png"));
    int x = Toolkit.getDefaultToolkit().getScreenSize().width;
    int y = Toolkit.getDefaultToolkit().getScreenSize().height;
      if(pub_var.multy_anbar)
         {
    	  // Multi-warehouse layout, right to left on screen: kala_hes, kala_nam, bon_name, tedad,
    	  // fi, mablagh. Column indexes 0 to 5 follow the select.
    	  col_mablagh = new TableColumn(0);
          col_mablagh.setPreferredWidth(x/6-10);
          col_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a");
          col_fi = new TableColumn(1);
          col_fi.setPreferredWidth(x/8);
          col_fi.setHeaderValue("\u0641\u06cc");
          col_tedad = new TableColumn(2);
          col_tedad.setPreferredWidth(x/10);
          col_tedad.setHeaderValue("\u062a\u0639\u062f\u0627\u062f");
          col_bon_name = new TableColumn(3);
          col_bon_name.setPreferredWidth(x/8);
          col_bon_name.setHeaderValue("\u0627\u0646\u0628\u0627\u0631");
          col_kala_nam = new TableColumn(4);
          col_kala_nam.setPreferredWidth(x/5);
          col_kala_nam.setHeaderValue("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 ");
          col_kala_hes = new TableColumn(5);
          col_kala_hes.setPreferredWidth(x/8+10);
          col_kala_hes.setHeaderValue("\u06a9\u062f \u06a9\u0627\u0644\u0627 ");
          // kala_nam takes the width the other columns leave. For x=1280 the other five come to
          // 213+160+160+128+160-10 = 811, so kala_nam gets 1280-811-80 = 389.
          if ((x-(x/6+x/8+x/8+x/10+x/8+x/5-10))>0)
          {int yy=(x-(x/6+x/8+x/8+x/10+x/8-10))-80;
           col_kala_nam.setPreferredWidth(yy);
          }
         }
        else
        {
         // Single-warehouse layout with five shown columns. kala_hes is index 4 here, not 5, which
         // is why later code picks columns with multy_anbar?5:4.
         col_mablagh = new TableColumn(0);
         col_mablagh.setPreferredWidth(x/6);
         col_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a");
         col_fi = new TableColumn(1);
         col_fi.setPreferredWidth(x/7);
         col_fi.setHeaderValue("\u0641\u06cc");
         col_tedad = new TableColumn(2);
         col_tedad.setPreferredWidth(x/9);
         col_tedad.setHeaderValue("\u062a\u0639\u062f\u0627\u062f");
         col_kala_nam = new TableColumn(3);
         col_kala_nam.setPreferredWidth(x/5);
         col_kala_nam.setHeaderValue("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 ");
         col_kala_hes = new TableColumn(4);
         col_kala_hes.setPreferredWidth(x/8-5);
         col_kala_hes.setHeaderValue("\u06a9\u062f \u06a9\u0627\u0644\u0627 ");
         // col_bon_name is created in this mode too, outside the descriptor, because its editor
         // and renderer are set below in both modes and would otherwise be null.
         col_bon_name = new TableColumn(5);
         // For x=1280: 213+182+160+142 = 697, so kala_nam gets 1280-697-60 = 523.
         if ((x-(x/6+x/7+x/8+x/9+x/5))>0)
          {
              int yy=(x-(x/6+x/7+x/8+x/9))-60;
        	  col_kala_nam.setPreferredWidth(yy);
          }
        }
    if(pub_var.multy_anbar)
          jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2,3,4,5},new TableColumn[]{col_mablagh, col_fi, col_tedad,col_bon_name, col_kala_nam,col_kala_hes}));
        else
           jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2,3,4},new TableColumn[]{col_mablagh, col_fi, col_tedad,col_kala_nam,col_kala_hes}));
    // Hides every selected column after the shown ones: 6 to 41 of the 42 multi-warehouse columns,
    // or 5 to 39 of the 40 others.
    if(pub_var.multy_anbar)
    jdbTable1.setHiddenColumns(new int[]{6, 7, 8 ,9 ,10 ,11 ,12 ,13 ,14,15 ,16 ,17 ,18 ,19,20 ,21 ,22 ,23 ,24,25 ,26 ,27 ,28 ,29,30 ,31 ,32 ,33 ,34,35 ,36 ,37 ,38 ,39,40,41});
    else
    jdbTable1.setHiddenColumns(new int[]{5, 6, 7 ,8 ,9 ,10 ,11 ,12 ,13,14 ,15 ,16 ,17 ,18,19 ,20 ,21 ,22 ,23,24 ,25 ,26 ,27 ,28,29 ,30 ,31 ,32 ,33,34 ,35 ,36 ,37 ,38,39});
    jdbTable1.removeEditor();
    // When the grid gets focus with no rows, it inserts a starter row whose kala_hes is
    // pub_var.kala plus "-" and selects the kala_hes cell, so entry starts with the item code. The
    // zeros matter because the fi editor and set_tah_jam call methods on fi, tedad and mablagh
    // without null checks.
    jdbTable1.addFocusListener(new FocusAdapter()
      { public void focusGained(FocusEvent e)
              {if (queryDataSet1.rowCount()==0)
                 {queryDataSet1.insertRow(false);
                  queryDataSet1.setString("kala_hes",pub_var.kala.trim()+"-");
                  queryDataSet1.setBigDecimal("fi",BigDecimal.ZERO);
                  queryDataSet1.setBigDecimal("mablagh",BigDecimal.ZERO);
                  queryDataSet1.setBigDecimal("tedad",BigDecimal.ZERO);
                  vsaheb_cod.setBackground(Color.white);
                  jdbTable1.changeSelection(0,pub_var.multy_anbar?5:4,true,false);
                  send_f2=true;
                  }
               else
                  vsaheb_cod.setBackground(Color.white);
                }
      });
    // Grid keys. Tab and Space are swallowed, Escape asks before closing, and Page Up, Page Down,
    // Home and End move the data set's cursor rather than the table selection. F5 jumps to the
    // percent fields, F10 opens show_dafater, F12 toggles tasv, and Insert and Delete add or
    // remove rows.
    jdbTable1.addKeyListener(new KeyAdapter()
     {public void keyTyped(KeyEvent e) {}
      public void keyPressed(KeyEvent e)
       {switch(e.getKeyCode())
           {case KeyEvent.VK_TAB:e.consume();break;
            case KeyEvent.VK_ENTER:
                                   // JTable's default Enter binding moves to the next row.
                                   // Rebinding Enter to startEditing makes Enter open the cell
                                   // editor, whose own handler then moves the cursor.
                                   jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"startEditing");
                                   break;
            case KeyEvent.VK_ESCAPE:exit_proc(0);break;
            case KeyEvent.VK_SPACE:e.consume();break;
            // Moves line_per_page rows, for example 9 calls to prior(). Past the first row,
            // prior() just stops.
            case KeyEvent.VK_PAGE_UP:{e.consume();
                                      for(int j=1;j<=line_per_page;j++)
                                       queryDataSet1.prior();}
                                    break;
            case KeyEvent.VK_PAGE_DOWN:{e.consume();
                                        for(int j=1;j<=line_per_page;j++)
                                         queryDataSet1.next();}
                                     break;
            case KeyEvent.VK_HOME:e.consume();
                                  if(queryDataSet1.getRowCount()>=1)
                                     queryDataSet1.first();break;
            case KeyEvent.VK_END:e.consume();
                                 if(queryDataSet1.getRowCount()>=1)
                                 while(queryDataSet1.next());break;
            // Puts the grid selection on the data set's current row in the kala_hes column. The
            // key is not consumed, so the table's own Up handling still follows.
            case KeyEvent.VK_UP:{queryDataSet1.goToRow(queryDataSet1.row());
                                 jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,true,false);
                                 }
                                 break;
            // On the last row Down is consumed. New rows come only from the fi editor or from
            // Insert.
            case KeyEvent.VK_DOWN:if (queryDataSet1.getRow()==queryDataSet1.getRowCount()-1)
                                     {e.consume();}
                                     break;
            // Listeners run before the key bindings, so turning F1 into F2 makes it trigger
            // JTable's startEditing binding.
            case KeyEvent.VK_F1:e.setKeyCode(KeyEvent.VK_F2);
                                break;
            case KeyEvent.VK_F7:e.consume();break;
            case KeyEvent.VK_F3:e.consume();break;
            case KeyEvent.VK_F5:e.consume();
                                txt_darsad_takhfif.setBackground(Color.orange.darker());
                                txt_darsad_takhfif.requestFocus(true);
                                break;
            case KeyEvent.VK_F4:e.consume();break;
            case KeyEvent.VK_F6:e.consume();break;
            case KeyEvent.VK_F10:e.consume();
                                show_dafater();
                                break;
            case KeyEvent.VK_F11:e.consume();break;
            // Writes tasv to the database at once for the number in vfactno. end_sabt writes the
            // same checkbox state again on save. Non-numeric text in vfactno makes
            // Integer.parseInt throw, and the catch shows a short message.
            case KeyEvent.VK_F12:e.consume();
                                   if (!check_box_tasv.isSelected())
                                   {check_box_tasv.setSelected(true);
                                    try{pub_var.stmt_data.execute("update pish_for set tasv='"+pub_var.tick+"'  where factno="+Integer.parseInt(vfactno.getText().trim()));}catch(Exception ex){JOptionPane.showMessageDialog(null,"nasod");}
                                    }
                                   else
                                   {check_box_tasv.setSelected(false);
                                    try{pub_var.stmt_data.execute("update pish_for set tasv=' '  where factno="+Integer.parseInt(vfactno.getText().trim()));}catch(Exception ex){JOptionPane.showMessageDialog(null,"nasod");}
                                   }break;
            case KeyEvent.VK_INSERT:add_end(e);break;
            // Deletion is allowed only when pub_var.limit is below 3. Totals are recomputed
            // afterwards so the footer matches the remaining rows.
            case KeyEvent.VK_DELETE:if (pub_var.limit<3){del_art(e);
                                                         jdbTable1.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"startEditing");
                                                         set_tah_jam();
                                                         }break;
           }
       }
      public void keyReleased(KeyEvent e) {}
     });
    // Editor for kala_hes. Enter accepts a typed code and F1 opens the def_kala picker. Both
    // routes set the name and, when the row's fi is zero, the default price.
    JTextField tf_hes=new JTextField();
    tf_hes.setBackground(Color.yellow);
    tf_hes.setForeground(Color.black);
    tf_hes.setHorizontalAlignment(SwingConstants.LEFT);
    tf_hes.setFont(pub_var.adad23);
    tf_hes.setOpaque(true);
    tf_hes.addKeyListener(new KeyAdapter()
     { public void keyPressed(KeyEvent e)
         { san_date_table=7;
		   switch (e.getKeyCode())
           {
      		 case KeyEvent.VK_ENTER:
      		 // A non-blank tik marks a row that cannot change. Each editor shows a message instead
      		 // of editing it.
      		 if(queryDataSet1.getString("tik").trim().length()==0)
             {    String cod="";
                  // After standard_check_name, the code reads pub_var.kol_cod and
                  // pub_var.name_hesab. A nonzero kol_cod with a blank name rejects the code: the
                  // editor is blanked and focus returns to the grid.
                  cod=cod_pars.standard_check_name(tf_hes.getText());
                  if (pub_var.kol_cod!=0)
                  {String n=pub_var.name_hesab;
                  	if (n.trim().equals(""))
                  		{jdbTable1.requestFocus();
                  		tf_hes.setText(" ");
                  		break;
                  	}
                    tf_hes.setText(cod);
                     queryDataSet1.setString("kala_hes",cod);
                    // The default price from pub_var.forosh is used only when the row has no price
                    // yet, so re-entering a code on a priced row keeps its fi.
                    if(queryDataSet1.getBigDecimal("fi").doubleValue()==0 && pub_var.forosh.doubleValue()!=0)
                      queryDataSet1.setBigDecimal("fi",pub_var.forosh);
                    // A nonzero taf_cod means the most detailed level was chosen, so its name is
                    // used; otherwise the moin name is used.
                    if(pub_var.taf_cod==0)
                     queryDataSet1.setString("kala_nam",pub_var.moin_nam.trim());
                    else
                     queryDataSet1.setString("kala_nam",pub_var.taf_nam.trim());
                    queryDataSet1.goToRow(queryDataSet1.row());
                    // Goes on to column 3 (bon_name) in multi-warehouse mode or column 2 (tedad)
                    // otherwise. The key code is reset to Enter so the editor's Enter binding
                    // commits the cell.
                    jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?3:2,true,false);
                    send_f2=true;
                    e.setKeyCode(KeyEvent.VK_ENTER);}
                else
                  {queryDataSet1.goToRow(queryDataSet1.row());
                   jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,true,false);
                   e.setKeyCode(KeyEvent.VK_ENTER);}}
                else
                JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
                break;
              case KeyEvent.VK_F1:
              		if(queryDataSet1.getString("tik").trim().length()==0)
                   {  pub_var.kol_nam="";
		   		   	  pub_var.moin_nam="";
				   	// x places the picker: width-680 by default, width-850 once a kol part is
				   	// known, and width-1000 once a moin part is known, so the wider picker still
				   	// fits.
				   	int x=pub_var.Scr_Size.width-680;
                       if (tf_hes.getText().trim().length()>=1)
                         {pub_var.temp_str=cod_pars.standard(tf_hes.getText());
                          // The code is taken as positions 1–4 for kol and 6–9 for moin. Both must
                          // be numeric, or Integer.parseInt throws.
                          pub_var.kol_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,1,4).trim());
                          pub_var.moin_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,6,4).trim());
                          if (pub_var.kol_cod==0)
                           {pub_var.kol_nam="";}
                          else
							{pub_var.kol_nam=pub_var.substr(pub_var.temp_str,1,4).trim();
               			  		x=pub_var.Scr_Size.width-850;}
                          if (pub_var.moin_cod==0)
                           {pub_var.moin_nam="";}
                          else
                            {pub_var.moin_nam=pub_var.substr(pub_var.temp_str,6,4).trim();
				   				 x=pub_var.Scr_Size.width-1000;}
                         }
                        else{if (pub_var.kala.trim().length()!=0)
                              {x=pub_var.Scr_Size.width-850;
                               pub_var.kol_nam=pub_var.substr(pub_var.kala,1,4).trim();
				  	       	  }}
			 	// def_kala is modal, so the pub_var fields read next hold whatever the user
			 	// picked.
			 	hes1=new def_kala(null,"\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0644\u0627",true,true,pub_var.kol_nam,pub_var.moin_nam,0);
 				hes1.setFont(pub_var.times_bold16);
 				hes1.setLocation(x,70);
				hes1.setVisible(true);
       		 	    hes1=null;
   	 				if (pub_var.kol_cod!=0)
                    {String cod=Integer.toString(pub_var.kol_cod).trim()+"-"+
                         Integer.toString(pub_var.moin_cod).trim()+"-"+
                         Integer.toString(pub_var.taf_cod).trim();
                     cod=cod_pars.standard_check_name(cod);
                  	tf_hes.setText(cod);
                  	queryDataSet1.setString("kala_hes",cod);
                    if(queryDataSet1.getBigDecimal("fi").doubleValue()==0 && pub_var.forosh.doubleValue()!=0)
                     queryDataSet1.setBigDecimal("fi",pub_var.forosh);
                    if(pub_var.taf_cod==0)
                     queryDataSet1.setString("kala_nam",pub_var.moin_nam.trim());
                    else
                     queryDataSet1.setString("kala_nam",pub_var.taf_nam.trim());
                    queryDataSet1.goToRow(queryDataSet1.row());
               		jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?3:2,true,false);
                    send_f2=true;
                    e.setKeyCode(KeyEvent.VK_ENTER);}
                        else
     			  	{san_date_table=8;
                     queryDataSet1.goToRow(queryDataSet1.row());
      			     jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,true,false);
     	             send_f2=true;
    	             e.setKeyCode(KeyEvent.VK_ENTER);}}
                        else
            JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
            break;
           }
         }
      public void keyReleased(KeyEvent e){}
     });
   DefaultCellEditor dce_hes=new DefaultCellEditor(tf_hes);
   col_kala_hes.setCellEditor(dce_hes);
    // Editor for bon_name. Only F1 and Enter get through, and every other key is consumed and
    // clears the text, so a warehouse can only come from get_bongah.
    JTextField tf_bon=new JTextField();
    tf_bon.setBackground(Color.yellow);
    tf_bon.setForeground(Color.black);
    tf_bon.setHorizontalAlignment(SwingConstants.RIGHT);
    tf_bon.setFont(pub_var.adad25.deriveFont(29f));
    tf_bon.setOpaque(true);
    tf_bon.addKeyListener(new KeyAdapter()
       {public void keyTyped(KeyEvent e)
        {if((e.getKeyCode() != KeyEvent.VK_F1) && (e.getKeyCode() != KeyEvent.VK_ENTER))
         e.consume();}
      public void keyReleased(KeyEvent e)
       {if((e.getKeyCode() != KeyEvent.VK_F1) && (e.getKeyCode() != KeyEvent.VK_ENTER))
         e.consume();
       }
      public void keyPressed(KeyEvent e)
       {san_date_table=8;
        if((e.getKeyCode() != KeyEvent.VK_F1) && (e.getKeyCode() != KeyEvent.VK_ENTER))
         {e.consume();
          tf_bon.setText("");
         }
        else
          switch(e.getKeyCode())
           {case KeyEvent.VK_ENTER:
                                  if(queryDataSet1.getString("tik").trim().length()==0)
                                  {if (tf_bon.getText().trim().length()==0)
                                   {tf_bon.setText("");
                                    // get_bongah blocks until a nonzero code is chosen. The result
                                    // is copied into bon_code and bon_name and the slots are
                                    // cleared for the next call.
                                    get_bongah(queryDataSet1.getString("kala_hes"),queryDataSet1.getString("kala_nam"),queryDataSet1.getInt("bon_code"),queryDataSet1.getString("bon_name"));
                                    queryDataSet1.setInt("bon_code",tbon_cod);
                                    queryDataSet1.setString("bon_name",tbon_nam);
                                    tf_bon.setText(tbon_nam);
                                    tbon_cod = 0;
                                    tbon_nam = "";
                                   }
                                  }
                                  else
                                  JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
                                  break;
            case KeyEvent.VK_F1:
            						   	if(queryDataSet1.getString("tik").trim().length()==0)
                                   {
                                    get_bongah(queryDataSet1.getString("kala_hes"),queryDataSet1.getString("kala_nam"),queryDataSet1.getInt("bon_code"),queryDataSet1.getString("bon_name"));
                                    queryDataSet1.setInt("bon_code",tbon_cod);
                                    queryDataSet1.setString("bon_name",tbon_nam);
                                    tf_bon.setText(tbon_nam);
                                    tbon_cod = 0;
                                    tbon_nam = "";
                                  }
                                 else
                                  JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
                                  break;
            default:e.consume();
                    tf_bon.setText("");
                    break;
          }
        // Runs for every key press, including consumed ones. The selection moves to tedad (column
        // 2) and the key becomes Enter so the editor commits.
        jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?2:1,true,false);
        e.setKeyCode(KeyEvent.VK_ENTER);
        send_f2=true;
       }
      });
    DefaultCellEditor dce_bon=new DefaultCellEditor(tf_bon);
    col_bon_name.setCellEditor(dce_bon);
      JTextField tf_tedad=new JTextField();
      tf_tedad.setBackground(Color.yellow);
      tf_tedad.setForeground(Color.black);
      tf_tedad.setHorizontalAlignment(SwingConstants.LEFT);
      tf_tedad.setFont(pub_var.adad25.deriveFont(29f));
      tf_tedad.setOpaque(true);
      // Editor for tedad. Enter recomputes the row's mablagh and moves to fi, which is column 1 in
      // both layouts.
      tf_tedad.addKeyListener(new KeyAdapter()
        { public void keyPressed(KeyEvent e)
        { if(queryDataSet1.getString("tik").trim().length()==0)
             {san_date_table=8;
              if(e.getKeyCode()==KeyEvent.VK_ENTER)
    	         {if(tf_tedad.getText().trim().length()==0)
                       tf_tedad.setText("0");
                   // Uses the typed text, because the cell's tedad value is stored only when
                   // editing stops. For example, 3 times an fi of 2500 sets mablagh to 7500.
                   queryDataSet1.setBigDecimal("mablagh",new BigDecimal(tf_tedad.getText().trim()).multiply(queryDataSet1.getBigDecimal("fi")));
                   set_tah_jam();
                   jdbTable1.changeSelection(queryDataSet1.row(),1,true,false);
                   e.setKeyCode(KeyEvent.VK_ENTER);
                   send_f2=true;
       	          }}
        else
        JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u062f\u0631 \u06a9\u0627\u0631\u062f\u06a9\u0633 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0644\u0630\u0627 \u0642\u0627\u0628\u0644 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f");
        }
public void keyTyped(KeyEvent e){}
       public void keyReleased(KeyEvent e) {}
      });
    DefaultCellEditor dce_tedad=new DefaultCellEditor(tf_tedad);
    col_tedad.setCellEditor(dce_tedad);
/*************************fi*********************/
    JTextField tf_fi=new JTextField();
    tf_fi.setBackground(Color.yellow);
    tf_fi.setForeground(Color.black);
    tf_fi.setHorizontalAlignment(SwingConstants.LEFT);
    tf_fi.setFont(pub_var.adad25.deriveFont(29f));
    tf_fi.setOpaque(true);
    // Editor for fi. F8 opens a calculator, and Enter sets mablagh and then moves to the next row,
    // adding one when on the last row.
    tf_fi.addKeyListener(new KeyAdapter()
    { public void keyPressed(KeyEvent e)
       {san_date_table=8;
      	if (e.getKeyCode()==KeyEvent.VK_F8)
      	{String s=pub_var.temp_str;
      	 pub_var.temp_str="";
	       JDialog window = new calculator();
          window.setVisible(true);
          tf_fi.setText(pub_var.remove_kama(pub_var.temp_str));
      	 pub_var.temp_str=s;
      	}
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
          {if(tf_fi.getText().trim().length()==0) tf_fi.setText("0");
           // Uses the row's stored tedad, committed when the tedad editor closed. For example,
           // tedad 4 and typed fi 3000 give mablagh 12000.
           queryDataSet1.setBigDecimal("mablagh",queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tf_fi.getText())));
           set_tah_jam();
           // On the last row a fresh starter row is appended and selected at kala_hes, so entry
           // goes on without pressing Insert. Otherwise the cursor moves to the next row's
           // kala_hes.
           if(queryDataSet1.getRow()==queryDataSet1.rowCount()-1)
        	 {queryDataSet1.last();
              queryDataSet1.insertRow(false);
              queryDataSet1.setString("kala_hes",pub_var.kala.trim()+"-");
              queryDataSet1.setBigDecimal("fi",BigDecimal.ZERO);
              queryDataSet1.setBigDecimal("mablagh",BigDecimal.ZERO);
              queryDataSet1.setBigDecimal("tedad",BigDecimal.ZERO);
              jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,true,false);
              e.setKeyCode(KeyEvent.VK_ENTER);
              send_f2=true;
              // Paints the scroll pane at once so the new row shows before the editor opens.
              tableScrollPane1.update(tableScrollPane1.getGraphics());}
    	   else
    		{queryDataSet1.next();
      	     jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,true,false);
      	     e.setKeyCode(KeyEvent.VK_ENTER);
      	     send_f2=true;
      	     tableScrollPane1.update(tableScrollPane1.getGraphics());}
          }
       }
      public void keyTyped(KeyEvent e){}
      public void keyReleased(KeyEvent e){}
    });
    DefaultCellEditor dce_fi=new DefaultCellEditor(tf_fi);
    col_fi.setCellEditor(dce_fi);
/***********************mablagh***********************/
   JTextField tf_mab=new JTextField();
   tf_mab.setBackground(Color.yellow);
   tf_mab.setForeground(Color.black);
   tf_mab.setHorizontalAlignment(SwingConstants.LEFT);
   tf_mab.setFont(pub_var.adad25.deriveFont(29f));
   tf_mab.setOpaque(true);
   // Every key except Escape is consumed, so mablagh cannot be typed. It only changes through the
   // tedad and fi editors.
   tf_mab.addKeyListener(new KeyAdapter()
       {public void keyPressed(KeyEvent e)
          {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE)
            e.consume();
          }
        public void keyTyped(KeyEvent e)
          {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE)
           e.consume();
          }
        public void keyReleased(KeyEvent e)
          {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE)
          e.consume();
          }
       });
      DefaultCellEditor dce_mab=new DefaultCellEditor(tf_mab);
      col_mablagh.setCellEditor(dce_mab);
/************************name****************************/
 JTextField tf_kala=new JTextField();
 tf_kala.setBackground(Color.yellow);
 tf_kala.setForeground(Color.black);
 tf_kala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
 tf_kala.setFont(pub_var.times_plain20);
 tf_kala.setOpaque(true);
 // kala_nam cannot be typed either. It is filled from the code entry or the picker.
 tf_kala.addKeyListener(new KeyAdapter()
 { public void keyPressed(KeyEvent e)
     {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();}
   public void keyTyped(KeyEvent e)
     {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE) e.consume();}
    public void keyReleased(KeyEvent e)
     {if (e.getKeyCode()!=KeyEvent.VK_ESCAPE)	 	e.consume();}
 });
    DefaultCellEditor dce_kala=new DefaultCellEditor(tf_kala);
    col_kala_nam.setCellEditor(dce_kala);

    // Each renderer holds one component that it reuses for every cell of its column.
    JLabel kala_hes_lable = new JLabel(" ");
    col_kala_hes.setCellRenderer(new english_render(kala_hes_lable));
    JTextField kala_nam_lable = new JTextField(" ");
    col_kala_nam.setCellRenderer(new PersianRender(kala_nam_lable));
    JTextField bon_nam_lable = new JTextField(" ");
    col_bon_name.setCellRenderer(new PersianRender(bon_nam_lable));
    JLabel tedad_lable = new JLabel(" ");
    col_tedad.setCellRenderer(new NumberRender(tedad_lable));
    JLabel fi_lable = new JLabel(" ");
    col_fi.setCellRenderer(new NumberRender(fi_lable));
    JLabel mablagh_lable = new JLabel(" ");
    col_mablagh.setCellRenderer(new NumberRender(mablagh_lable));
    vsaheb_lbl.setHorizontalAlignment(SwingConstants.RIGHT);
    vsaheb_lbl.setFont(pub_var.times_bold16.deriveFont(20f));
    vsaheb_cod.setHorizontalAlignment(SwingConstants.LEFT);
    vsaheb_cod.setFont(pub_var.adad25);
    vsaheb_cod.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
    vsaheb_cod.setCaretPosition(vsaheb_cod.getText().trim().length());
    vsaheb_nam.setHorizontalAlignment(SwingConstants.RIGHT);
    vsaheb_nam.setFont(pub_var.times_Bold20);
    vsaheb_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
    lbl_last_factno.setPreferredSize(new Dimension(100,30));
    lbl_last_factno.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_last_factno.setFont(pub_var.nazanin.deriveFont(21f));
    lbl_last_factno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_last_factno.setOpaque(true);
    lbl_last_factno.setForeground(Color.white);
    lbl_last_factno.setBackground(Color.gray);
    vfactno.setCaretPosition(1);
    vfactno.setCursor(pub_var.felesh_cursor);
    vfactno.setHorizontalAlignment(SwingConstants.LEFT);
    vfactno.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
    vfactno.setFont(pub_var.adad25);
    vfactno.setBackground(Color.white);
    lbl_factno.setFont(pub_var.times_bold16.deriveFont(17f));
    lbl_factno.setHorizontalAlignment(SwingConstants.RIGHT);
    // Number field. Escape closes without asking, F1 opens the help_pish list, and Enter loads the
    // typed number or starts a new one.
    vfactno.addKeyListener(new KeyAdapter()
       {public void keyTyped(KeyEvent e){}
         public void keyPressed(KeyEvent e)
           {if (e.getKeyCode()==KeyEvent.VK_ESCAPE) 										{pub_var.anjam=false;exit_proc(-1);}
   	        if (e.getKeyCode()==KeyEvent.VK_F1) 		   	                    	      {
                                                          // temp_int is cleared first, so a nonzero value
                                                          // after the modal list closes means a number was
                                                          // picked. The number is only placed in the field,
                                                          // and Enter loads it.
                                                          pub_var.temp_int=0;

                         Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
                         // The list is shown at full screen width and 95.5% of the height, e.g.
                         // 733 pixels on a 768 pixel screen.
                         int height=(scr_dim.height*955)/1000;
                         int width=scr_dim.width;
  
  						JDialog jd=new help_pish(null,"inee",true,6);
                        jd.setSize(width,height);
                        jd.setDefaultCloseOperation(jd.DISPOSE_ON_CLOSE);
                        jd.setTitle("");
                        jd.setVisible(true);

                        if (pub_var.temp_int!=0)
                          {                  vfactno.setText(String.valueOf(pub_var.temp_int));
                                                   vfactno.requestFocus(true);
                          }
                        }
   	        if (e.getKeyCode()==KeyEvent.VK_ENTER)
   			   {int fnno;
   	          	// An empty field means a new number: the date is set to the first 10 characters of
   	          	// pub_var.date_roz and nothing is loaded.
   	          	if (vfactno.getText().trim().length()==0)
                {fnno=0;vfactdate.setText(substr(pub_var.date_roz,1,10));}
                else
                {fnno=Integer.parseInt(vfactno.getText().trim());
                 try
                  {queryDataSet1.close();
                  if(pub_var.multy_anbar)
                    pub_var.query(queryDataSet1,"select mablagh ,fi ,tedad ,bon_name ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez ,tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab ,tasv ,bon_code ,user_nam ,user_date ,party , haml_tavasot, barbari ,maghsad ,kasri ,mab_kasri ,ojrat ,tik  from pish_for  where factno="+fnno);
                     else
                    pub_var.query(queryDataSet1,"select mablagh ,fi ,tedad ,kala_nam ,kala_hes ,factno ,factdate ,sanadno ,ofactno ,new_san ,saheb_hes ,saheb_nam ,visit_hes ,visit_nam ,haml_shod ,haml_nash ,cash ,dar_takhfif ,takhfif ,dar_avarez ,avarez ,tot_mab ,tot_ted ,amany ,havale ,mohlat ,mount_chk ,tasv_date ,tasv_mab ,tasv ,user_nam ,user_date ,party , haml_tavasot, barbari ,maghsad ,kasri ,mab_kasri  ,ojrat ,tik  from pish_for  where factno="+fnno);
                    queryDataSet1.open();
                    queryDataSet1.setRowId("factno",true);
                    queryDataSet1.first();
                    // The title shows who last changed the number and when, taken from the first
                    // row.
                    last_frm.setTitle(queryDataSet1.getString("user_date")+" \u0645\u0648\u0631\u062e\u0647 "+queryDataSet1.getString("user_nam")+" \u0627\u062e\u0631\u06cc\u0646 \u0627\u0635\u0644\u0627\u062d \u062a\u0648\u0633\u0637 ");
                    current_snno=queryDataSet1.getInt("sanadno");
                    lbl_current_snno.setText(" \u0634\u0645\u0627\u0631\u0647 \u0641\u0631\u0648\u0634  = "+current_snno);
                   }
                 catch(Exception eee){save_to_shomareh=true;vfactdate.setText(substr(pub_var.date_roz,1,10));}
                }
		       try
                {jdbTable1.setDataSet(queryDataSet1);
                 queryDataSet1.first();
                 // For an existing number, the header fields are filled from the first row,
                 // because end_sabt stores the same header on every row.
                 if (fnno!=0 && !save_to_shomareh)
                   {
                    last_saheb_cod=queryDataSet1.getString("saheb_hes");
                    last_date=queryDataSet1.getString("factdate");
                    last_takhfif=queryDataSet1.getBigDecimal("takhfif");
                    last_avarez=queryDataSet1.getBigDecimal("avarez");
                    vfactdate.setText(queryDataSet1.getString("factdate").trim());
                    vsaheb_cod.setText(queryDataSet1.getString("saheb_hes"));
                    vsaheb_nam.setText(" "+queryDataSet1.getString("saheb_nam"));
                    tot_mab.setText(nf.format(queryDataSet1.getBigDecimal("tot_mab")));
                    tot_ted.setText(nf.format(queryDataSet1.getBigDecimal("tot_ted")));
                    txt_haml_tavasot.setText(queryDataSet1.getString("haml_tavasot"));
                    txt_barbari.setText(queryDataSet1.getString("barbari"));
                    txt_maghsad.setText(queryDataSet1.getString("maghsad"));
                    // Shows takhfif through the formatter, so it comes back with grouping and
                    // later code removes that with remove_kama.
                    if(queryDataSet1.getBigDecimal("takhfif").toString().trim().length()!=0)
                      txt_takhfif.setText(nf.format(queryDataSet1.getBigDecimal("takhfif")));
                    else
                      txt_takhfif.setText("0");
                    // Zero percents are shown as "0" so the later Integer.parseInt calls on these
                    // fields always get a number.
                    if(queryDataSet1.getInt("dar_takhfif")!=0)
                      txt_darsad_takhfif.setText(queryDataSet1.getInt("dar_takhfif")+"");
                    else
                      txt_darsad_takhfif.setText("0");
                    if(queryDataSet1.getBigDecimal("avarez").toString().length()!=0)
                      txt_avarez.setText(nf.format(queryDataSet1.getBigDecimal("avarez")));
                    else
                      txt_avarez.setText("0");
                    if(queryDataSet1.getInt("dar_avarez")!=0)
                      txt_darsad_avarez.setText(queryDataSet1.getInt("dar_avarez")+"");
                    else
                     txt_darsad_avarez.setText("0");
                    // These values are not edited here. They are held so that end_sabt can write
                    // amany and mount_chk back unchanged.
                    vamani=queryDataSet1.getBoolean("amany");
                    vmount_chk=queryDataSet1.getInt("mount_chk");
                    vmohlat=queryDataSet1.getString("mohlat");
                    vofactno=queryDataSet1.getInt("ofactno");
                    vhavale=queryDataSet1.getString("havale");
                    if (queryDataSet1.getString("tasv").trim().length()==0)
                       check_box_tasv.setSelected(false);
                   else
                      check_box_tasv.setSelected(true);
                    // Recomputes the totals from the loaded rows, so tot_mab and tot_ted match the
                    // rows even if the stored totals differ.
                    set_tah_jam();}
                  else
                   {
                   // For a new number, the avarez percent defaults to dar_avarez from the first
                   // parameters row and the takhfif percent starts at 0. This gives both fields
                   // the integer text that set_tah_jam parses.
                   try
                   {QueryDataSet queryDataSet2=new QueryDataSet();
                    pub_var.query(queryDataSet2,"select * from parameters ");
                    queryDataSet2.open();
                    queryDataSet2.setRowId(queryDataSet2.getColumn(0).getColumnName(),true);
                    txt_darsad_avarez.setText(queryDataSet2.getString("dar_avarez"));
                    queryDataSet2.close();
                    txt_darsad_takhfif.setText("0");}
                    catch(Exception eee){JOptionPane.showMessageDialog(null,"\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u062f\u0631 \u0646\u0638\u0631 \u06af\u0631\u0641\u062a\u0647 \u0646\u0645\u06cc\u0634\u0648\u062f \u0648 \u0634\u0645\u0627\u0631\u0647 \u0633\u0631\u06cc\u0627\u0644 \u0645\u0627\u0634\u06cc\u0646 \u0628\u062c\u0627\u06cc \u0627\u0646 \u062f\u0631 \u0646\u0638\u0631 \u06af\u0631\u0641\u062a\u0647 \u0645\u06cc\u0634\u0648\u062f");}
                    }
                 }
               catch (Exception e1){JOptionPane.showMessageDialog(null,e1.getMessage());}
                 // Both branches do the same thing: focus moves to the date field.
                 vfactno.setBackground(Color.white);
                 if (pub_var.multy_anbar)
                     {san_date_table=2;
       	             vfactdate.setBackground(Color.orange);
           		     vfactdate.requestFocus(true);
                     }
                 else
                     {san_date_table=2;
                     vfactdate.setBackground(Color.orange);
                     vfactdate.requestFocus(true);
                     }
                }
            }
          public void keyReleased(KeyEvent e){}
       });
   // Date field state machine. Its fields persist across key presses, and part says which segment
   // Enter will check next, starting with the day.
   vfactdate.addKeyListener(new KeyAdapter()
      {int sal=0;
       int mah=0;
       int roz=0;
       int part=1;
       int temp=0;
       int str_len=0;
       String m="";
       public void keyPressed(KeyEvent e)
          {if (e.getKeyCode()==KeyEvent.VK_ESCAPE){ exit_proc(-1);}
   		if (e.getKeyCode()==KeyEvent.VK_ENTER)
           {if (vfactdate.getText().trim().length()==8 || vfactdate.getText().trim().length()==10 )
         	   {part=4;
  		    	san_date_table=3;
            	vfactdate.setBackground(Color.white);
            	vsaheb_cod.setBackground(Color.orange);
            	vsaheb_cod.requestFocus(true);
              }
            switch(part)
             {//ok for day
              // Non-numeric text makes Enter do nothing. A day above 31 clears the field and shows
              // a message.
              case 1:try {temp=Integer.valueOf(vfactdate.getText().trim());} catch (NumberFormatException ex) {return;}
                     if (temp>31)
                        {vfactdate.setText("");
                         m="\u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
                         m=m+" 31 ";
                         m=m+"\u0631\u0648\u0632 \u0645\u0648\u0631\u062f \u0642\u0628\u0648\u0644 \u0646\u0645\u06cc\u0628\u0627\u0634\u062f";
                         JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
            	         Conf_dlg.setVisible(true);
                         }
                     else
                      {roz=Integer.valueOf(vfactdate.getText().trim());
	                   part=2;
                       // Prefixes the day with a slash, padding one digit, so "5" becomes "/05"
                       // and "15" becomes "/15". Turning the key into Home moves the caret to the
                       // start, so the month is typed in front.
                       if (roz<10 && vfactdate.getText().trim().length()==1)
                           vfactdate.setText("/0"+vfactdate.getText().trim());
                       else
                           vfactdate.setText("/"+vfactdate.getText().trim());
                       e.setKeyCode(e.VK_HOME);
	                  }
	                  return;
			 //ok for month
   	         case 2:m=vfactdate.getText().trim();
                    // str_len counts the month digits typed before "/dd". For example, "3/05"
                    // gives 1, so mah is 3 and the text becomes "/03/05", while "12/05" gives 2
                    // and becomes "/12/05". A value above 12, or three or more digits, only shows
                    // a message.
                    str_len=m.length()-3;
                    mah=0;
                    switch(str_len)
                     { case 0:break;
                       case 1:mah=Integer.valueOf(substr(m,1,1));
		             	      part=3;
		                      vfactdate.setText("/0"+vfactdate.getText().trim());
                              e.setKeyCode(e.VK_HOME);
	                         break;
                       case 2:mah=Integer.valueOf(substr(m,1,2));
           	                  if (mah>12)
						       {m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
		           	            m=m+" 12 ";
                                m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
				                JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
            	       	        Conf_dlg.setVisible(true);
							   }
                              else
        			         {part=3;
                              vfactdate.setText("/"+vfactdate.getText().trim());
                              e.setKeyCode(e.VK_HOME);
                               }
	                      break;
                       default:m="\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0647 \u062f\u0631 \u0633\u0627\u0644 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632";
				               m=m+" 12 ";
                               m=m+"\u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
				               JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
            	               Conf_dlg.setVisible(true);
                         }
                 break;
                 // Part 3 has no month work, so it goes straight on to the year check below. Any
                 // other part returns.
                 case 3:
                 break;
                 default:
                 return;
             }
                 // year part, checked after the month and on its own step
                 m=vfactdate.getText().trim();
                 // str_len counts the year digits typed before "/mm/dd". Straight after the month
                 // step it is 0 and nothing happens, while "2/03/05" gives 1 and shows a message.
                 str_len=m.length()-6;
                 sal=0;
                 switch(str_len)
                 { case 0:break;
                   case 1:case 3:m="\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f";
      		                     JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295,230);
            	                 Conf_dlg.setVisible(true);
                              break;
                  case 2: case 4: if (str_len==8)
                                  sal=Integer.valueOf(pub_var.substr(m,1,2));
                               else
                                  sal=Integer.valueOf(pub_var.substr(m,1,4));
                               part=4;
                               e.setKeyCode(e.VK_HOME);
  		    	               san_date_table=3;
	                           vfactdate.setBackground(Color.white);
        	                   vsaheb_cod.setBackground(Color.orange);
            	               vsaheb_cod.requestFocus(true);
                           break;
                 default:
  		    	    JDialog Con_dlg = new peigam(null,"Invalid","\u0633\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc\u0628\u0627\u0634\u062f",true,295,230);
            	    Con_dlg.setVisible(true);
                 }
          }
       }
      public void keyTyped(KeyEvent e){}
      public void keyReleased(KeyEvent e){}
      });
   // Customer code field. Enter accepts a typed code, Escape closes without asking, and F1 opens
   // the def_kala picker.
   vsaheb_cod.addKeyListener(new KeyAdapter()
       {public void keyPressed(KeyEvent e)
           {switch(e.getKeyCode())
                 {case KeyEvent.VK_ENTER:
                                          String last=vsaheb_cod.getText();
                                          // After standard_check_name, the shown name is taken
                                          // from pub_var.name_hesab. A blank name puts back what
                                          // the user typed and keeps focus here.
                                          cod=cod_pars.standard_check_name(vsaheb_cod.getText());
                                          vsaheb_cod.setText(cod);
                                          vsaheb_nam.setText(" "+pub_var.name_hesab);
                                          pub_var.temp_str=cod;
                                          if (pub_var.name_hesab.trim().length()==0){
                                          pub_var.temp_str ="";
                                          pub_var.name_hesab= "";
                                          vsaheb_nam.setText(" ");
       		     		 			      san_date_table=4;vsaheb_cod.setText(last);
   		     	    		              vsaheb_cod.requestFocus(true);
                                         }
                                          else{san_date_table=5;
                                          vsaheb_cod.setBackground(Color.white);
                                          txt_haml_tavasot.setBackground(Color.orange.darker());
                                          txt_haml_tavasot.requestFocus(true);}
                                          break;
                  // temp_str is cleared before exit_proc(-1), which closes without asking.
                  case KeyEvent.VK_ESCAPE:
                                          pub_var.temp_str="";
                                          exit_proc(-1);
                                          break;
                  case KeyEvent.VK_F1:
			 	                        pub_var.kol_nam="";
			 		  		       	  	pub_var.moin_nam="";
      							   	    int x=pub_var.Scr_Size.width-680;
                                        if (vsaheb_cod.getText().trim().length()>=1)
                                         {pub_var.temp_str=cod_pars.standard(vsaheb_cod.getText());
                                          pub_var.kol_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,1,4).trim());
                                          pub_var.moin_cod=Integer.parseInt(pub_var.substr(pub_var.temp_str,6,4).trim());
                                          if (pub_var.kol_cod==0)
                                           pub_var.kol_nam="";
					                      else{
							                   pub_var.kol_nam=pub_var.substr(pub_var.temp_str,1,4).trim();
                                               x=pub_var.Scr_Size.width-850;}
                                          if (pub_var.moin_cod==0)
                                           pub_var.moin_nam="";
                                          else{
                                           pub_var.moin_nam=pub_var.substr(pub_var.temp_str,6,4).trim();
                                           x=pub_var.Scr_Size.width-1000;
                                           }
                                           }
			                             // pub_var.cond is false only while the picker is open and
			                             // is set back to true when it returns.
			                             pub_var.cond=false;
			 			                 hes1=new def_kala(null,"\u0627\u0646\u062a\u062e\u0627\u0628 \u062d\u0633\u0627\u0628",true,true,pub_var.kol_nam,pub_var.moin_nam,0);
 						                 hes1.setFont(pub_var.times_bold16);
 						                 hes1.setLocation(x,70);
					  		             hes1.setVisible(true);
       		 			                 hes1=null;
                                         pub_var.cond=true;
   	 					                 // Builds kol-moin-taf from the picked parts the same way
   	 					                 // the kala_hes picker does, e.g. "12-3-0", then
   	 					                 // standardizes it.
   	 					                 if (pub_var.kol_cod!=0)
                                         {cod=Integer.toString(pub_var.kol_cod).trim()+"-"+
                    					       Integer.toString(pub_var.moin_cod).trim()+"-"+
                                           Integer.toString(pub_var.taf_cod).trim();
                                           cod=cod_pars.standard_check_name(cod);
                                           vsaheb_cod.setText(cod);
                                           vsaheb_nam.setText(" "+pub_var.name_hesab);
                                           pub_var.temp_str=cod;
                                        	   // A blank result resets the field and keeps focus
                                        	   // here. Otherwise the next field is highlighted.
                                        	   if (pub_var.temp_str.trim().length()==0)
                                               {san_date_table=3;
                                               	pub_var.temp_str="";
                                               	vsaheb_cod.setText(" ");
		     			  				   		vsaheb_cod.requestFocus(true);
                                               	return;
                                              }
                                             else
                                             {san_date_table=4;
                                              vsaheb_cod.setBackground(Color.white);
                                              txt_haml_tavasot.setBackground(Color.orange.darker());
                                         	}}
                                            break;
                  }
            }
      });
    lbl_factdate.setFont(pub_var.times_bold16.deriveFont(20f));
    lbl_factdate.setSize(new Dimension(100,23));
    lbl_factdate.setHorizontalAlignment(SwingConstants.RIGHT);
    vfactdate.setCursor(pub_var.felesh_cursor);
    vfactdate.setCaretPosition(1);
    vfactdate.setHorizontalAlignment(SwingConstants.LEFT);
    vfactdate.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black,Color.black,Color.black,Color.black));
    vfactdate.setFont(pub_var.adad25);
    vfactdate.setBackground(Color.white);
    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // Top panel with absolute positions scaled to the screen. For x=1280, lbl_factno sits at
    // 1280*35/40 = 1120 and vfactno at 1280*61/80 = 976, with a width of 128.
    jPanel1.setLayout(new XYLayout(x,y/6));
    jPanel1.add(lbl_factno, new XYConstraints(x*35/40,y/50-1,x/9,-1));
    jPanel1.add(vfactno, new XYConstraints(x*61/80,y/50-1,x/10,-1));
    jPanel1.add(lbl_factdate, new XYConstraints(100,y/50-1,x/10,-1));
    jPanel1.add(vfactdate, new XYConstraints(10,y/50-1,x/10,-1));
    jPanel1.add(vsaheb_lbl, new XYConstraints(x*35/40,y/15,x/10,-1));
    jPanel1.add(vsaheb_cod, new XYConstraints(x*61/80,y/15,x/7,-1));
    jPanel1.add(vsaheb_nam, new XYConstraints(x*33/80,y/15,x/3+3,-1));
    jPanel1.add(lbl_haml_tavasot, new XYConstraints(x/5-10,y/50+35,-1,-1));
    jPanel1.add(txt_haml_tavasot, new XYConstraints(10,y/50+35,x/6,-1));
    jPanel1.add(lbl_barbari, new XYConstraints(x/5-10,y/50+60,-1,-1));
    jPanel1.add(txt_barbari, new XYConstraints(10,y/50+60,x/6,-1));
    jPanel1.add(lbl_maghsad, new XYConstraints(x/5-10,y/50+85,-1,-1));
    jPanel1.add(txt_maghsad, new XYConstraints(10,y/50+85,x/6,-1));
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground(abi);
    jPanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);

    lbl_haml_tavasot.setOpaque(true);
    lbl_haml_tavasot.setFont(pub_var.times_bold16.deriveFont(16f));
    lbl_haml_tavasot.setForeground(Color.black);
    lbl_haml_tavasot.setBackground(Color.lightGray);
    lbl_haml_tavasot.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    txt_haml_tavasot.setOpaque(true);
    txt_haml_tavasot.setFont(pub_var.times_bold12.deriveFont(16f));
    txt_haml_tavasot.setForeground(Color.black);
    txt_haml_tavasot.setBackground(Color.white);
    txt_haml_tavasot.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    txt_haml_tavasot.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    lbl_barbari.setOpaque(true);
    lbl_barbari.setFont(pub_var.times_bold16.deriveFont(16f));
    lbl_barbari.setForeground(Color.black);
    lbl_barbari.setBackground(Color.lightGray);
    lbl_barbari.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    txt_barbari.setOpaque(true);
    txt_barbari.setFont(pub_var.times_bold12.deriveFont(16f));
    txt_barbari.setForeground(Color.black);
    txt_barbari.setBackground(Color.white);
    txt_barbari.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    txt_barbari.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    lbl_maghsad.setOpaque(true);
    lbl_maghsad.setFont(pub_var.times_bold16.deriveFont(16f));
    lbl_maghsad.setForeground(Color.black);
    lbl_maghsad.setBackground(Color.lightGray);
    lbl_maghsad.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    txt_maghsad.setOpaque(true);
    txt_maghsad.setFont(pub_var.times_bold12.deriveFont(16f));
    txt_maghsad.setForeground(Color.black);
    txt_maghsad.setBackground(Color.white);
    txt_maghsad.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    txt_maghsad.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_ted.setOpaque(true);
    lbl_ted.setFont(pub_var.nazanin.deriveFont(20f));
    lbl_ted.setForeground(Color.black);
    lbl_ted.setBackground(Color.lightGray);
    lbl_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.nazanin.deriveFont(27f));
    tot_ted.setPreferredSize(new Dimension(300,30));
    tot_ted.setForeground(Color.black);
    tot_ted.setBackground(Color.gray);
    tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_mab.setOpaque(true);
    lbl_mab.setFont(pub_var.times_bold16.deriveFont(16f));
    lbl_mab.setForeground(Color.black);
    lbl_mab.setBackground(Color.lightGray);
    lbl_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad18.deriveFont(21f));
    tot_mab.setForeground(Color.black);
    tot_mab.setBackground(Color.gray);
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_takhfif.setOpaque(true);
    lbl_takhfif.setFont(pub_var.times_bold16.deriveFont(16f));
    lbl_takhfif.setForeground(Color.black);
    lbl_takhfif.setBackground(Color.lightGray);
    lbl_takhfif.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_darsad_takhfif.setOpaque(true);
    txt_darsad_takhfif.setFont(pub_var.adad18.deriveFont(20f));
    txt_darsad_takhfif.setForeground(Color.black);
    txt_darsad_takhfif.setBackground(Color.white);
    txt_darsad_takhfif.setHorizontalAlignment(SwingConstants.CENTER);
    txt_darsad_takhfif.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_takhfif.setOpaque(true);
    txt_takhfif.setFont(pub_var.adad18.deriveFont(21f));
    txt_takhfif.setForeground(Color.black);
    txt_takhfif.setBackground(Color.white);
    txt_takhfif.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_takhfif.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    lbl_avarez.setOpaque(true);
    lbl_avarez.setFont(pub_var.times_bold16.deriveFont(16f));
    lbl_avarez.setForeground(Color.black);
    lbl_avarez.setBackground(Color.lightGray);
    lbl_avarez.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_darsad_avarez.setOpaque(true);
    txt_darsad_avarez.setFont(pub_var.adad18.deriveFont(20f));
    txt_darsad_avarez.setForeground(Color.black);
    txt_darsad_avarez.setBackground(Color.white);
    txt_darsad_avarez.setHorizontalAlignment(SwingConstants.CENTER);
    txt_darsad_avarez.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txt_avarez.setOpaque(true);
    txt_avarez.setFont(pub_var.adad18.deriveFont(20f));
    txt_avarez.setForeground(Color.black);
    txt_avarez.setBackground(Color.white);
    txt_avarez.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_avarez.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    butt_help.setHorizontalAlignment(SwingConstants.LEFT);
    butt_help.setFont(pub_var.times_bold16);
    butt_help.setOpaque(true);
    butt_help.setForeground(Color.black);
    butt_help.setBackground(pub_var.sefid);
    lbl_current_snno=new JLabel(" ");
    lbl_current_snno.setPreferredSize(new Dimension(100,30));
    lbl_current_snno.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_current_snno.setFont(pub_var.nazanin.deriveFont(20f));
    lbl_current_snno.setOpaque(true);
    lbl_current_snno.setForeground(Color.white);
    lbl_current_snno.setBackground(Color.gray);
    lbl_current_snno.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = Toolkit.getDefaultToolkit().getScreenSize().height;
    // Bottom panel height y/13+62, the same term used in line_per_page, so the page size matches
    // the space the grid really gets.
    jPanel2.setLayout(new XYLayout(x,y/13+62));
    jPanel2.add(lbl_mab, new XYConstraints(x*185/1000,y/110,x/15,-1));
    jPanel2.add(tot_mab, new XYConstraints(x*15/1000,y/110,x/6,-1));
    jPanel2.add(lbl_ted, new XYConstraints(x*470/1000,y/80,x/15,-1));
    jPanel2.add(tot_ted, new XYConstraints(x*335/1000,y/80,x/8,-1));
    jPanel2.add(lbl_current_snno, new XYConstraints(x*673/1000-50,y/80,x*15/100+30,-1));
    jPanel2.add(lbl_last_factno, new XYConstraints(x*835/1000-20,y/80,x*14/100+30,-1));
    jPanel2.add(butt_help, new XYConstraints(x*835/1000,y/15,-1,-1));
    jPanel2.add(check_box_tasv, new XYConstraints(x*835/1000,y/9,x/10,-1));
    jPanel2.add(lbl_takhfif, new XYConstraints(x*265/1000,y*10/121,x*60/1000,-1));
    jPanel2.add(txt_darsad_takhfif, new XYConstraints(x*190/1000,y*10/121,x/30,-1));
    jPanel2.add(txt_takhfif, new XYConstraints(x*15/1000,y*10/121,x/6,-1));
    jPanel2.add(lbl_avarez, new XYConstraints(x*255/1000,y*10/85,x*70/1000,-1));
    jPanel2.add(txt_darsad_avarez, new XYConstraints(x*190/1000,y*10/85,x/30,-1));
    jPanel2.add(txt_avarez, new XYConstraints(x*15/1000,y*10/85,x/6,-1));
    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    // Closing the window asks before discarding when there are rows. Activation restores focus by
    // san_date_table: 0 goes to the number, 1 to the date, 3 to the customer code, 4 to
    // txt_haml_tavasot and 5 to 8 to the grid. Any other value, such as 2, leaves focus where it
    // is.
    this.addWindowListener(new WindowAdapter()
       {public void windowClosing(WindowEvent e){pub_var.anjam=false;exit_proc(0);}
  		public void windowActivated(WindowEvent e)
          {switch(san_date_table)
              {case 0:vfactno.setBackground(Color.orange);
                      vfactno.requestFocus(true);
                      break;
               case 1:vfactno.setBackground(Color.white);
                      vfactdate.setBackground(Color.orange);
                      vfactdate.requestFocus(true);
                      break;
               case 3:vfactdate.setBackground(Color.white);
                      vsaheb_cod.setBackground(Color.orange);
                      vsaheb_cod.requestFocus(true);
                      break;
               case 4:vsaheb_cod.setBackground(Color.white);
                      txt_haml_tavasot.setBackground(Color.orange.darker());
                      txt_haml_tavasot.requestFocus(true);
                      break;
               case 5:vsaheb_cod.setBackground(Color.white);
                      jdbTable1.requestFocus(true);
                      break;
               case 6:vsaheb_cod.setBackground(Color.white);
                      jdbTable1.requestFocus(true);
                      break;
               case 7:vsaheb_cod.setBackground(Color.white);
                      jdbTable1.requestFocus(true);
                      break;
               case 8:vsaheb_cod.setBackground(Color.white);
                      jdbTable1.requestFocus(true);
                      break;

          }
         }
    });
	
	// Opens the modal key help. setVisible returns only after the user closes it.
	butt_help.addActionListener(new ActionListener()
	{ public void actionPerformed(ActionEvent e)
	  {int x=(pub_var.Scr_Size.width-370)/2;
       int y=(pub_var.Scr_Size.height-500)/2;
	   JDialog jd=new help_key_factor(null,"",true);
       jd.setSize(370,500);
       jd.setLocation(x,30);
	   jd.setVisible(true);
       jd.setVisible(false);
       jd=null;
     }
   });
  // Turns tooltips off for the whole application, not just this dialog, because the manager is
  // shared.
  ToolTipManager.sharedInstance().setEnabled(false);
  // Each header click applies the same column descriptor again, so the grid goes back to these
  // TableColumn objects and their editors and renderers.
  jdbTable1.getTableHeader().addMouseListener(new MouseAdapter()
     { public void mouseClicked(MouseEvent e)
       { if(pub_var.multy_anbar)
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2,3,4,5},new TableColumn[]{col_mablagh, col_fi, col_tedad,col_bon_name, col_kala_nam,col_kala_hes}));
         else
            jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2,3,4},new TableColumn[]{col_mablagh, col_fi, col_tedad,col_kala_nam,col_kala_hes}));
      }
  });
  // txt_haml_tavasot, txt_barbari and txt_maghsad pass focus along on Enter. Escape returns to the
  // grid from any of them.
  txt_haml_tavasot.addKeyListener(new KeyAdapter()
    { public void keyPressed(KeyEvent e)
      {if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{san_date_table=8;
		 txt_haml_tavasot.setBackground(Color.white);
		 jdbTable1.requestFocus(true);
		}
	  if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {san_date_table=8;
		 txt_haml_tavasot.setBackground(Color.white);
		 txt_barbari.setBackground(Color.orange.darker());
		 txt_barbari.requestFocus(true);
		}
	  }   });
  txt_barbari.addKeyListener(new KeyAdapter()
    { public void keyPressed(KeyEvent e)
       {if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
        {san_date_table=8;
       	 txt_barbari.setBackground(Color.white);
		 jdbTable1.requestFocus(true);
		}
	    if (e.getKeyCode()==KeyEvent.VK_ENTER)
		{san_date_table=8;
      	 txt_barbari.setBackground(Color.white);
         txt_maghsad.setBackground(Color.orange.darker());
         txt_maghsad.requestFocus(true);
		}
      }});
 txt_maghsad.addKeyListener(new KeyAdapter()
    { public void keyPressed(KeyEvent e)
       {if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{san_date_table=6;
       	 txt_maghsad.setBackground(Color.white);
		 jdbTable1.requestFocus(true);
		}
	    if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {san_date_table=6;
       	 txt_maghsad.setBackground(Color.white);
		  // After the last header field, the grid opens on the kala_hes cell of the current row.
		  jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,false,true);
		 jdbTable1.requestFocus(true);
		}
      }});
  // Takhfif percent. Enter turns the percent into an amount of the current total and moves on to
  // txt_takhfif.
  txt_darsad_takhfif.addKeyListener(new KeyAdapter()
    {public void keyPressed(KeyEvent e)
       {if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{san_date_table=8;
       	 txt_darsad_takhfif.setBackground(Color.white);
       	 txt_takhfif.setBackground(Color.white);
		 jdbTable1.requestFocus(true);
		}
	    else if (e.getKeyCode()==KeyEvent.VK_ENTER)
		{san_date_table=8;
       	 txt_darsad_takhfif.setBackground(Color.white);
       	 if (txt_darsad_takhfif.getText().trim().length()==0) txt_darsad_takhfif.setText("0");
		// The percent must be integer text, or Integer.parseInt throws. A percent of 0 leaves the
		// discount amount as it is, so a value typed by hand is kept.
		if(Integer.parseInt(txt_darsad_takhfif.getText().trim())!=0)
        txt_takhfif.setText(nf.format(new BigDecimal(pub_var.remove_kama(tot_mab.getText())).multiply(new BigDecimal(txt_darsad_takhfif.getText().trim())).divide(new BigDecimal(100),0,RoundingMode.FLOOR)));
        txt_darsad_takhfif.setText(nf.format(new BigDecimal(pub_var.remove_ashar(pub_var.remove_kama(txt_darsad_takhfif.getText().trim())))));
       	 txt_takhfif.setBackground(Color.orange.darker());
		 txt_takhfif.requestFocus(true);}
		}	          });
  txt_takhfif.addKeyListener(new KeyAdapter()
    {public void keyPressed(KeyEvent e)
 		{if (e.getKeyCode()==KeyEvent.VK_ESCAPE || e.getKeyCode()==KeyEvent.VK_ENTER)
		 {san_date_table=8;
       	  txt_takhfif.setBackground(Color.white);
       	  if(txt_takhfif.getText().trim().length()!=0)
       	  txt_takhfif.setText(new BigDecimal(pub_var.remove_kama(txt_takhfif.getText().trim())).toPlainString());
       	  txt_darsad_avarez.setBackground(Color.orange.darker());
		  txt_darsad_avarez.requestFocus(true);
		 }}         });
  // Avarez percent. It works like the takhfif percent, and the amount again uses FLOOR on tot_mab.
  txt_darsad_avarez.addKeyListener(new KeyAdapter()
    {public void keyPressed(KeyEvent e)
       {if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{san_date_table=8;
		 txt_darsad_avarez.setBackground(Color.white);
		 txt_avarez.setBackground(Color.white);
		 jdbTable1.requestFocus(true);
		}
	    if (e.getKeyCode()==KeyEvent.VK_ENTER)
		  {san_date_table=8;
   		   txt_darsad_avarez.setBackground(Color.white);
           if (txt_darsad_avarez.getText().trim().length()==0) txt_darsad_avarez.setText("0");
           if(Integer.parseInt(txt_darsad_avarez.getText().trim())!=0)
           txt_avarez.setText(nf.format(new BigDecimal(pub_var.remove_kama(tot_mab.getText())).multiply(new BigDecimal(txt_darsad_avarez.getText().trim())).divide(new BigDecimal(100),0,RoundingMode.FLOOR)));
 		   // Rewrites the percent through Integer.valueOf, so the field keeps plain integer text
 		   // for later parseInt calls.
 		   txt_darsad_avarez.setText(Integer.valueOf(pub_var.remove_kama(txt_darsad_avarez.getText().trim())).toString());
   		   txt_avarez.setBackground(Color.orange.darker());
		   txt_avarez.requestFocus(true);
 		}
	  }         });
  // Enter or Escape on the last field saves. The wait dialog goes in pw, which end_sabt disposes
  // before it asks about printing, so pw must be set before end_sabt runs. On failure pw is
  // disposed, a message is shown, and the form stays open so the save can be tried again.
  txt_avarez.addKeyListener(new KeyAdapter()
      {public void keyPressed(KeyEvent e)
        {if (e.getKeyCode()==KeyEvent.VK_ESCAPE || e.getKeyCode()==KeyEvent.VK_ENTER)
         {san_date_table=8;
   		  txt_avarez.setBackground(Color.white);
		  jdbTable1.requestFocus(true);
		  try
          {pw = new please_wait(null,"( \u062f\u0631 \u062d\u0627\u0644 \u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a )",false);
           pw.setVisible(true);
           pw.update(pw.getGraphics());
           end_sabt();
           pw.dispose();
          }
          catch(Exception efor){pw.dispose();JOptionPane.showMessageDialog(null,"   "+efor.getMessage()+"   "+"\u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u062b\u0628\u062a \u060c  \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062b\u0628\u062a \u0646\u0645\u0627\u0626\u06cc\u062f");}
         }
       }
     });
 // The vertical scroll bar is always shown, so the column widths computed from the screen width
 // stay the same as rows are added.
 tableScrollPane1.setVerticalScrollBarPolicy(TableScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
 jdbTable1.setOpaque(true);
 tableScrollPane1.setOpaque(true);
 jPanel1.setOpaque(true);
 jPanel2.setOpaque(true);
 tableScrollPane1.setOpaque(true);
 vfactno.setOpaque(true);
 vfactdate.setOpaque(true);
 // The number field gets focus first, which starts the entry chain.
 vfactno.requestFocus(true);
}
  /**
   * Reads the pish_for counter from the first row of shomareh and shows it in lbl_last_factno. The
   * local data set shadows the field, so the form's data set is not touched.
   */
  void get_last_snd(){
	QueryDataSet queryDataSet1 = new QueryDataSet();
 	pub_var.query(queryDataSet1,"select pish_for from shomareh");
 	queryDataSet1.open();
 	queryDataSet1.setRowId(queryDataSet1.getColumn(0).getColumnName(),true);
 	queryDataSet1.first();
 	lbl_last_factno.setText(" \u0627\u062e\u0631\u06cc\u0646 \u0641\u0627\u06a9\u062a\u0648\u0631 =  "+queryDataSet1.getInt("pish_for"));
 	queryDataSet1.close();
  }
/**
 * Sums mablagh and tedad over all rows and then goes back to the row it started on. The first row
 * is added without a null check, and later rows are skipped when null or empty. For example, rows
 * with mablagh 7500 and 12000 and tedad 3 and 4 give 19500 and 7; with a takhfif percent of 10,
 * txt_takhfif becomes 1950.
 */
public void set_tah_jam()
{ if (queryDataSet1.getRowCount()!=0)
  {int r=queryDataSet1.row();
   queryDataSet1.first();
   v_mab=BigDecimal.ZERO;
   v_ted=BigDecimal.ZERO;
  		v_mab=queryDataSet1.getBigDecimal("mablagh");
  		v_ted=queryDataSet1.getBigDecimal("tedad");
   while(queryDataSet1.next())
    {if (queryDataSet1.getBigDecimal("mablagh")!=null &&queryDataSet1.getBigDecimal("mablagh").toString().length()!=0)
      v_mab=v_mab.add(queryDataSet1.getBigDecimal("mablagh"));
		   if (queryDataSet1.getBigDecimal("tedad")!=null &&queryDataSet1.getBigDecimal("tedad").toString().length()!=0)
           v_ted=v_ted.add(queryDataSet1.getBigDecimal("tedad"));
    }
    tot_ted.setText(nf.format(v_ted));
    tot_mab.setText(nf.format(v_mab));
		   // Both percent fields must hold integer text, or Integer.parseInt throws. They are set
		   // to "0" or to a loaded value before editing starts.
		   if(Integer.parseInt(txt_darsad_takhfif.getText().trim())!=0)
    txt_takhfif.setText(nf.format(v_mab.multiply(new BigDecimal(txt_darsad_takhfif.getText().trim())).divide(new BigDecimal(100),0,RoundingMode.FLOOR)));
           if(Integer.parseInt(txt_darsad_avarez.getText().trim())!=0)
    txt_avarez.setText(nf.format(v_mab.multiply(new BigDecimal(txt_darsad_avarez.getText().trim())).divide(new BigDecimal(100),0,RoundingMode.FLOOR)));
    // goToRow puts the cursor back on the row being edited, because the sum loop left it on the
    // last row.
    queryDataSet1.goToRow(r);
    jdbTable1.requestFocus(true);
    jdbTable1.repaint();
  }
}
/**
 * One-based start and length. For example, substr("abcdef",2,3) takes substring(1,4) and returns
 * "bcd". Text shorter than beg+tol-1 makes substring throw.
 */
static String substr(String in , int beg ,int tol)
  {int t=0;
   String temp = "";
   t=beg+tol-1;
   temp=in.substring(beg-1,t);
   return temp;
 }
/**
 * Appends a starter row after the last row, wherever the cursor is. Changing the key to F2 makes
 * JTable's startEditing binding open the kala_hes editor on the new row.
 */
protected void add_end(KeyEvent e)
 { queryDataSet1.last();
   queryDataSet1.insertRow(false);
   queryDataSet1.setString("kala_hes",pub_var.kala.trim()+"-");
   queryDataSet1.setBigDecimal("fi",BigDecimal.ZERO);
   queryDataSet1.setBigDecimal("mablagh",BigDecimal.ZERO);
   queryDataSet1.setBigDecimal("tedad",BigDecimal.ZERO);
   jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,false,true);
   send_f2=true;
   e.setKeyCode(KeyEvent.VK_F2);
 }
/**
 * deleteRow leaves the cursor on a neighbouring row, so the selection is moved again to that row's
 * kala_hes cell.
 */
protected void del_art(KeyEvent e)
  { int row=0;
    row=queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,false,true);
    queryDataSet1.deleteRow();
    row=queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(),pub_var.multy_anbar?5:4,false,true);
  }
/**
 * kodom -1 discards the edits and closes at once. Any other value asks first when rows exist, and
 * a yes answer in pub_var.answer keeps editing. With no rows and kodom not -1, nothing happens and
 * the dialog stays open.
 */
public void exit_proc(int kodom){
		if (kodom==-1)
			{queryDataSet1.cancel();
   			 last_frm.getContentPane().removeAll();
   			 this.dispose();
   			 System. gc();}
	    else
         if (queryDataSet1.rowCount()>=1)
         {JDialog mess = new peigam(null,"Question","\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u062f\u0627\u0645\u0647 \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0627\u06cc\u0646 \u0641\u0631\u0645 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,350,230);
      		mess.setVisible(true);
      		mess.dispose();
      		if (pub_var.answer)
      		{san_date_table=8;
      		 jdbTable1.requestFocus(true);
      		 return;}
            else
            {
             queryDataSet1.cancel();
             last_frm.getContentPane().removeAll();
             this.dispose();
             System. gc();
          }
       }
}
/**
 * Saves the form. It raises the shomareh counter when needed, drops rows with zero tedad or fi,
 * and assigns the number. It then copies the header fields onto every row, stamps the user and
 * date, and saves. Last it asks whether to print, then closes the data set and disposes the
 * dialog.
 */
void end_sabt() throws Exception
 { int s=0;
   if (save_to_shomareh)
    {QueryDataSet qds_sav=new QueryDataSet();
     pub_var.query(qds_sav,"select * from shomareh");
     qds_sav.open();
     qds_sav.setRowId(qds_sav.getColumn(0).getColumnName(),true);
     // The counter only moves up. For example, a stored 120 with typed 150 becomes 150, while
     // typed 100 leaves 120.
     if(qds_sav.getInt("pish_for")<Integer.parseInt(vfactno.getText().trim()))
      {qds_sav.setInt("pish_for",Integer.parseInt(vfactno.getText().trim()));
       qds_sav.saveChanges();}
     qds_sav.close();
    }
   boolean test=true;
   if(test)
   { boolean sw=false;
     queryDataSet1.first();
     // deleteRow already moves the cursor to the next row, so next() runs only in the else branch.
     // Otherwise the row after each deleted one would be skipped.
     while (queryDataSet1.inBounds())
       { if (queryDataSet1.getBigDecimal("tedad").signum()==0 || queryDataSet1.getBigDecimal("fi").signum()==0)
    	    queryDataSet1.deleteRow();
         else
          queryDataSet1.next();
       }
     queryDataSet1.first();
     queryDataSet1.first();
     int fnno=0;
     // An empty number field takes a new number from def_sanad_fact_check_no and shows it.
     if (vfactno.getText().trim().length()==0)
      {fnno=new def_sanad_fact_check_no().def_pish_for();
       vfactno.setText(""+fnno);}
     else
       fnno=Integer.valueOf(vfactno.getText().trim());
     queryDataSet1.first();
     sw = true;
     if (queryDataSet1.rowCount()==0) sw = false;
     // next() returns false on the last row, ending the loop. The rowCount check stops writes when
     // every row was deleted.
     while(sw)
      { queryDataSet1.setInt("factno",fnno) ;
		  sw = queryDataSet1.next();
      }
     queryDataSet1.first();
     queryDataSet1.first();
	 while(queryDataSet1.inBounds())
      { queryDataSet1.setInt("sanadno",current_snno) ;
        queryDataSet1.next();
      }
     queryDataSet1.first();
     sw = true;
    if (queryDataSet1.rowCount()==0) sw = false;
     while(sw)
      {
       queryDataSet1.setString("factdate",vfactdate.getText().trim());
       queryDataSet1.setString("saheb_hes",vsaheb_cod.getText());
       queryDataSet1.setString("saheb_nam", vsaheb_nam.getText().trim());
	   // The totals come from the footer labels, which set_tah_jam formatted, so remove_kama is
	   // applied before parsing.
	   queryDataSet1.setBigDecimal("tot_mab", new BigDecimal(pub_var.remove_kama(tot_mab.getText())));
	   queryDataSet1.setBigDecimal("tot_ted", new BigDecimal(pub_var.remove_kama(tot_ted.getText())));
  	   queryDataSet1.setString("haml_tavasot", txt_haml_tavasot.getText().trim());
  	   queryDataSet1.setString("barbari", txt_barbari.getText().trim());
  	   queryDataSet1.setString("maghsad", txt_maghsad.getText().trim());
  	   // haml_nash is the total count minus the row's haml_shod. For example, tot_ted 10 and
  	   // haml_shod 4 give 6.
  	   queryDataSet1.setBigDecimal("haml_nash", new BigDecimal(pub_var.remove_kama(tot_ted.getText().trim())).add(queryDataSet1.getBigDecimal("haml_shod").negate()));
       // A blank amount saves takhfif and dar_takhfif as 0.
       if (txt_takhfif.getText().trim().length()!=0){
       queryDataSet1.setBigDecimal("takhfif", new BigDecimal(pub_var.remove_kama(txt_takhfif.getText().trim())));
       queryDataSet1.setInt("dar_takhfif", Integer.parseInt(txt_darsad_takhfif.getText().trim()));}
       else
       {queryDataSet1.setBigDecimal("takhfif", new BigDecimal(0));
        queryDataSet1.setInt("dar_takhfif", 0);
       }
       // Avarez has its own try, so a failure here shows a message and the save goes on with the
       // other fields.
       try
        { if (txt_avarez.getText().trim().length()!=0)
          {queryDataSet1.setBigDecimal("avarez", new BigDecimal(pub_var.remove_kama(txt_avarez.getText())));
           queryDataSet1.setInt("dar_avarez", Integer.parseInt(txt_darsad_avarez.getText()));}
          else{
              queryDataSet1.setBigDecimal("avarez", new BigDecimal(0));
              queryDataSet1.setInt("dar_avarez", 0);} }
          catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}
		 queryDataSet1.setBoolean("amany", vamani);
	     queryDataSet1.setInt("mount_chk",vmount_chk);
 	     if (check_box_tasv.isSelected())queryDataSet1.setString("tasv",pub_var.tick);
         else queryDataSet1.setString("tasv"," ");
	     sw = queryDataSet1.next();
      }
    }
    // This pass stamps tasv, user_nam and user_date on every remaining row.
    queryDataSet1.first();
    boolean sw = true;
    if (queryDataSet1.rowCount()==0) sw = false;
    while(sw)
     { if (check_box_tasv.isSelected())queryDataSet1.setString("tasv",pub_var.tick);
       else queryDataSet1.setString("tasv"," ");
       queryDataSet1.setString("user_nam", pub_var.user_name);
	   queryDataSet1.setString("user_date",substr(pub_var.date_roz,1,10));
	   sw = queryDataSet1.next();
     }
   // Writes inserted, changed and deleted rows to the database. An exception goes up to the
   // txt_avarez handler, which keeps the form open.
   queryDataSet1.saveChanges();
pw.dispose();
// if_chap is modal, and pub_var.answer holds the reply after it closes. The print dialog gets the
// saved rows and the header texts.
JDialog Conf_dlg = new if_chap(null,"Invalid","\u0627\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0686\u0627\u067e \u0641\u0627\u06a9\u062a\u0648\u0631 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f \u061f",true,(pub_var.Scr_Size.width-300)/2,230);
Conf_dlg.setVisible(true);
if(pub_var.answer)
{new chap_pish_fac(null,"",true,queryDataSet1,txt_haml_tavasot.getText().trim(),txt_barbari.getText().trim(),txt_maghsad.getText().trim(),txt_avarez.getText().trim(),txt_takhfif.getText().trim());}
Conf_dlg.dispose();
// After printing or declining, the data set is closed and the dialog is disposed, which ends this
// instance.
queryDataSet1.close();
last_frm.getContentPane().removeAll();
this.dispose();
System. gc();
}
/**
 * Appends a row to qdsxx with the header, item and warehouse fields of qds1's current row. Neither
 * cursor moves past the new row, and qdsxx is left on it.
 */
private void repl_anb(QueryDataSet qds1,QueryDataSet qdsxx)
 { qdsxx.insertRow(false);
 		qdsxx.setInt("factno",qds1.getInt("factno"));
 		qdsxx.setString("factdate",qds1.getString("factdate"));
 		qdsxx.setString("saheb_hes",qds1.getString("saheb_hes"));
 		qdsxx.setString("saheb_nam",qds1.getString("saheb_nam"));
    qdsxx.setString("kala_hes",qds1.getString("kala_hes"));
    qdsxx.setString("kala_nam",qds1.getString("kala_nam"));
 		qdsxx.setBigDecimal("tedad",qds1.getBigDecimal("tedad"));
 		qdsxx.setInt("bon_code",qds1.getInt("bon_code"));
           qdsxx.setString("bon_name",qds1.getString("bon_name"));
    qdsxx.setString("haml_tavasot",qds1.getString("haml_tavasot"));
    qdsxx.setString("barbari",qds1.getString("barbari"));
    qdsxx.setString("maghsad",qds1.getString("maghsad"));

 }

/**
 * Renderer for text columns, right to left, using one JTextField for every cell. Null values show
 * as blanks. Colours depend on state: white on dark orange for the focused cell, white on
 * pub_var.abi_brith for other selected cells, and roy on posh for the rest.
 */
public class PersianRender implements TableCellRenderer {
  JTextField n_lable;
      public PersianRender(JTextField in_lable) {
      n_lable = in_lable;
      n_lable.setFont(pub_var.times_plain20);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setBorder(BorderFactory.createBevelBorder(-1,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
    }
 public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column) {
        // Recording rowno and colno here means they follow whatever the table last painted as
        // selected.
        if ( (val != null) && (val.toString() != null) ) {
        n_lable.setText(val.toString());}
       else {
            n_lable.setText("          ");
           }
        if (isSelected)
          {rowno=row;
           if(hasFocus)
              {colno=column;
               n_lable.setForeground(Color.white);
               n_lable.setBackground(Color.orange.darker());
      			}
            else
            {n_lable.setForeground(Color.white);
             n_lable.setBackground(pub_var.abi_brith);
            }
          }
        else
            {n_lable.setForeground(roy);
             n_lable.setBackground(posh);
             }
        return n_lable;
      }
}

/**
 * Renderer for kala_hes, left aligned in a larger font. It uses the same colour rules as
 * PersianRender.
 */
public class english_render implements TableCellRenderer
 {
   JLabel e_lable;
  public english_render(JLabel en_lable)
   { e_lable=en_lable;
     e_lable.setOpaque(true);
     e_lable.setFont(pub_var.nazanin.deriveFont(25f));
     e_lable.setHorizontalAlignment(SwingConstants.LEFT);
   }
  public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column)
   {if ((val!=null)&&(val.toString()!=null))
        {e_lable.setText(val.toString());}
    else
    {e_lable.setText("              ");}
    if (isSelected)
      { rowno=row;
        if(hasFocus)
        {colno=column;
         e_lable.setForeground(Color.white);
         e_lable.setBackground(Color.orange.darker());
        }
        else
        {e_lable.setForeground(Color.white);
         e_lable.setBackground(pub_var.abi_brith);
        }
       }
     else
        {e_lable.setForeground(roy);
         e_lable.setBackground(posh);
     }
    return e_lable;
  }
 }

/**
 * Renderer for tedad, fi and mablagh. It parses the cell text with Double.valueOf and reformats it
 * with nf, so 7500 shows as "7,500" in a locale that groups by thousands. A null value stays blank
 * because its trimmed text is empty.
 */
public class NumberRender implements TableCellRenderer {
      JLabel d_lable;
      public NumberRender(JLabel in_lable) {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.nazanin.deriveFont(27f));
      d_lable.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
 public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column) {
      {if ( (val != null) && (val.toString() != null) ) { d_lable.setText(val.toString());}
        else {d_lable.setText("          ");}
	if (d_lable.getText().toString().trim().length()!=0){
       	 d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
       }
       if (isSelected)
          {rowno=row;
            if( hasFocus)
              {colno=column;
            	d_lable.setForeground(Color.white);
            	d_lable.setBackground(Color.orange.darker());
       			}
            else 
            {d_lable.setForeground(Color.white);
             d_lable.setBackground(pub_var.abi_brith);}
           }
         else
            {d_lable.setForeground(roy);
             d_lable.setBackground(posh);
             }
    }
     return d_lable;
   }
}

/**
 * Asks for parameters with get_code_date, starting from the current customer code. The show_daftar
 * view opens at 96% of the screen height only when pub_var.kol_cod is nonzero afterwards.
 */
void show_dafater()
 {int x=(Toolkit.getDefaultToolkit().getScreenSize().width-400)/2;
  JDialog get_para=new get_code_date(null,vsaheb_cod.getText(),true);
  get_para.setLocation(x,300);
  get_para.setSize(400,235);
  get_para.setVisible(true);
  get_para=null;

	 Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
         int height=(scr_dim.height*96)/100;
         int width=scr_dim.width;

	 if(pub_var.kol_cod!=0)
	 {
 	 JDialog jd=new show_daftar(null,"inee",true,null);
         jd.setSize(width,height);
         jd.setDefaultCloseOperation(jd.DISPOSE_ON_CLOSE);
         jd.setVisible(true);
         jd=null;
	 }

}

/**
 * Opens get_bon for the row's item and current warehouse and reads the pick from pub_var.temp_int
 * and temp_str. A code of 0 shows a message and reopens the dialog, so the call returns only once
 * a warehouse is chosen. The slots are cleared first so an old result cannot pass the check.
 */
private void get_bongah(String k_c,String k_n,int lcode,String lname)
  {

   Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize();
   int width=scr_dim.width;
   int height=(scr_dim.height*40)/100;

   tbon_cod= 0;
   tbon_nam="";

   do
    { JDialog jd=new get_bon(null,"inee",true,k_c,k_n,lcode,lname,0);
      jd.setSize(width/7+width/4+60,height+2);
      jd.setDefaultCloseOperation(jd.DISPOSE_ON_CLOSE);
      jd.setTitle("");
      jd.setVisible(true);
      tbon_cod =  pub_var.temp_int;
      tbon_nam =  pub_var.temp_str;
      if (tbon_cod==0)
       {JOptionPane.showMessageDialog(null,"\u062d\u062a\u0645\u0627 \u0628\u0627\u06cc\u062f \u06cc\u06a9\u06cc \u0627\u0632 \u0627\u0646\u0628\u0627\u0631\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");}
    } while (tbon_cod==0);
  }
}
