/*
 * Shows, edits and totals the barnameh rows that match one noe and factno pair. The constructor
 * stores the pair, and jbInit loads the matching rows into qds_list, binds them to a JdbTable with
 * custom columns, renderers and column editors, and calls calcul_jam to sum vazn and mablagh into
 * two labels. Keys on the table drive the work: Insert and Enter pass qds_list to a def_bar_new
 * dialog in mode 1 or 2, Delete removes the current row, and Escape or closing the window runs
 * exit_proc, which saves the changes and hands the total texts to pub_var. Enter in the editors of
 * columns 5 down to 0 moves the selection one column lower each time and then wraps back to 5.
 * calcul_jam moves the qds_list cursor, so its callers save and restore the current row around it.
 */
package first;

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
import java.math.BigDecimal;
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

public class get_barname extends JDialog {
	/**
	 * Number of rows that Page Up and Page Down step through the data set on each key press.
	 */
	int line_per_page=15;
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  QueryDataSet qds_list=new QueryDataSet();
  JdbTable jtable=new JdbTable();
  /**
   * Reference to this dialog, used by exit_proc to clear its content pane before disposing.
   */
  JDialog inee=this;
  NumberFormat nf=NumberFormat.getInstance();
  JLabel tot_mab=new JLabel("");
  JLabel tot_vazn=new JLabel("");
  /**
   * Kept as fields so the header click handler can re-apply these same column objects, with the
   * renderers and editors set on them in jbInit.
   */
  TableColumn c_fact_no,c_bar_no,c_car_no,c_barbari,c_bar_date,c_vazn,c_mablagh;
  Color abi=new Color(0,0,160);
  Color abi_brith=new Color(205,205,255);
  /**
   * x and y are scratch values for screen-based sizes and are reused within jbInit; noe and factno
   * filter the query and are handed on to def_bar_new.
   */
  int x=0,y=0,noe=0,factno=0;
    
  public get_barname(Frame frame, String title, boolean modal,int noe_t,int factno_t) {
    super(frame, title, modal);
    // noe and factno must be set before jbInit runs, because jbInit builds the query from them.
    noe=noe_t;
    factno=factno_t;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      // A failure is only printed, so the dialog can still be shown partly built.
      ex.printStackTrace();
    }
  }
  
  private void jbInit() throws Exception {
	 scrollPane1.setBackground(pub_var.jigari.brighter());
	 scrollPane1.getViewport().setBackground(pub_var.jigari);
	 jtable.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);
    this.getContentPane().add(jpanel1);
    qds_list.close();
    
    // The column order in this select fixes the indexes 0 to 8 used below for custom columns,
    // hidden columns and every changeSelection call.
    pub_var.query(qds_list, "select  mablagh ,vazn ,bar_no ,car_no ,barbari ,bar_date ,factno ,noe,row_id " +
             " from barnameh where noe="+noe+" AND factno="+factno);
    // The table is bound before the data set opens, and calcul_jam below needs the data set open.
    jtable.setDataSet(qds_list);
    qds_list.open();
    // Marks row_id as the column that identifies each row when changes are saved.
    qds_list.setRowId("row_id",true);

    calcul_jam();

    jtable.getTableHeader().setFont(pub_var.times_plain20);
    jtable.getTableHeader().setBackground(Color.gray.brighter());

    jtable.setFont(pub_var.times_bold16);
    jtable.setGridColor(Color.white.darker());
    jtable.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
    jtable.setRowHeight(35);
    jtable.setIntercellSpacing(new Dimension(3, 3));
    jtable.setPopupMenuEnabled(false);
    jtable.setColumnSortEnabled(true);
    jtable.setForeground(Color.white);

    	    // Widths are fractions of the screen width: on a 1280-pixel screen the seven columns
    	    // get 160, 160, 160, 182, 213, 128 and 106 pixels.
    	    x=Toolkit.getDefaultToolkit().getScreenSize().width;

	       c_mablagh = new TableColumn(0);
    	   c_mablagh.setHeaderValue("مبلغ");
	       c_mablagh.setPreferredWidth(x/8);

	       c_vazn = new TableColumn(1);
	       c_vazn.setHeaderValue("مقدار");
	       c_vazn.setPreferredWidth(x/8);

	       c_bar_no = new TableColumn(2);
	       c_bar_no.setHeaderValue("شماره بارنامه");
	       c_bar_no.setPreferredWidth(x/8);

		   c_car_no = new TableColumn(3);
		   c_car_no.setHeaderValue("شماره ماشین");
		   c_car_no.setPreferredWidth(x/7);

	       c_barbari = new TableColumn(4);
	       c_barbari.setHeaderValue("نام حمل و نقل");
	       c_barbari.setPreferredWidth(x/6);

	       c_bar_date = new TableColumn(5);
	       c_bar_date.setHeaderValue("تاریخ");
	       c_bar_date.setPreferredWidth(x/10);

	       c_fact_no = new TableColumn(6);
	       c_fact_no.setHeaderValue("فاکتور");
	       c_fact_no.setPreferredWidth(x/12);

	   // Maps data set columns 0 to 6 onto the TableColumn objects built above, in the same order.
	   jtable.setCustomColumns(new CustomColumnsDescriptor(
				    new int[]{0,1,2,3,4,5,6},
				    new TableColumn[]{c_mablagh,c_vazn,c_bar_no,c_car_no,c_barbari,c_bar_date,c_fact_no}));

    // noe and row_id stay hidden
    jtable.setHiddenColumns(new int[] {7,8});
    scrollPane1.getViewport().add(jtable);
    scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    this.setTitle("Ins اضافه / Del حذف / F2 تغییر / Enter انتخاب");
    tot_vazn.setOpaque(true);
    tot_vazn.setFont(pub_var.adad23);
    tot_vazn.setHorizontalAlignment(JLabel.RIGHT);
    tot_vazn.setForeground(Color.black);
    tot_vazn.setBackground(Color.orange.darker());
    tot_vazn.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad23);
    tot_mab.setHorizontalAlignment(JLabel.RIGHT);
    tot_mab.setForeground(Color.black);
    tot_mab.setBackground(Color.orange.darker());
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

	// x becomes 60 percent and y 90 percent of pub_var.Scr_Size. For 1280 by 1024 that gives 768
	// and 921, a bottom panel 921/14+12 = 77 pixels high, and labels placed at y/30-7 = 23.
	x=pub_var.Scr_Size.width;
	y=pub_var.Scr_Size.height;
	x=(x*600)/1000;
	y=(y*900)/1000;
	jPanel2.setLayout( new XYLayout(x,(y/14)+12));
	// A height of -1 lets XYLayout use the label's preferred height. The two total labels each
	// take a fifth of x and sit at 2 and 25 percent of it.
	jPanel2.add(tot_mab, new XYConstraints(((x*2)/100),(y/30)-7, x/5, -1));
	jPanel2.add(tot_vazn, new XYConstraints((x*25)/100, (y/30)-7, x/5, -1));
	JLabel lbl1=new JLabel("Ins اضافه / Del حذف / Enter تغییر / Esc ثبت + خروج");
    lbl1.setFont(pub_var.times_bold16);
    lbl1.setHorizontalAlignment(SwingConstants.CENTER);
    lbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jPanel2.add(lbl1,new XYConstraints((x*80)/100,(y/30)-7, (x/2)+40, -1));

	  this.getContentPane().add(jpanel1, BorderLayout.NORTH);
	  this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
	  this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
	  
	jtable.setOpaque(true);
	scrollPane1.setOpaque(true);
	jpanel1.setOpaque(true);
	jPanel2.setOpaque(true);
    
	    // Each header click re-applies the same column descriptor and hides columns 7 and 8 again,
	    // so the c_* columns keep their renderers and editors after a click.
	    jtable.getTableHeader().addMouseListener(new MouseAdapter() {
     public void mouseClicked(MouseEvent e) {
    	 jtable.setCustomColumns(new CustomColumnsDescriptor(
					    new int[]{0,1,2,3,4,5,6},
					    new TableColumn[]{c_mablagh,c_vazn,c_bar_no,c_car_no,c_barbari,c_bar_date,c_fact_no}));
    	jtable.setHiddenColumns(new int[] {7,8});
     }
    });
  
  
    jtable.removeEditor();
    jtable.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
      }
      public void keyPressed(KeyEvent e) {
        // These keys are handled on the table itself, not inside a cell editor.
        switch (e.getKeyCode())  {
       case KeyEvent.VK_ENTER:
       tagir_art(e);
 		 break;
       case KeyEvent.VK_ESCAPE:
         	 exit_proc();
     		 break;
       case KeyEvent.VK_HOME:
         e.consume();
         // Home and End are consumed so that only the data set cursor moves, and only when at
         // least one row exists.
         if (!(qds_list.getRowCount()<1))  {
           qds_list.first();
         }
         
         break;
       case KeyEvent.VK_END:
         e.consume();
         if (!(qds_list.getRowCount()<1))  {
           qds_list.last();
        
         }
         break;
      case KeyEvent.VK_DOWN:
        // getRow is zero-based, so this test matches the last row; consuming Down there stops the
        // table from acting on it.
        if (qds_list.getRow()==qds_list.getRowCount()-1) {
          e.consume();
        }
        break;
      case KeyEvent.VK_PAGE_UP:
        e.consume();
        // prior and next are each called line_per_page times, which moves 15 rows per key press.
        for (int i=1; i<=line_per_page; i++) {
          qds_list.prior();
        }
        break;
      case KeyEvent.VK_PAGE_DOWN:
        e.consume();
        for (int i=1; i<=line_per_page; i++) {
          qds_list.next();
        }
        break;
   
      case KeyEvent.VK_DELETE:
        e.consume();
        	// The row is removed from qds_list; in this class, changes reach the database only
        	// through saveChanges in exit_proc.
        	qds_list.deleteRow();
        	
            // After a delete, the selection is put back on the row now current in the data set,
            // column 5, and stays there after the totals are updated.
            int rec_no=qds_list.getRow();
            jtable.changeSelection(qds_list.row(),5, false, true);
        	calcul_jam();
        	qds_list.goToRow(rec_no);
        	
        break;
  	  case KeyEvent.VK_INSERT:
  		e.consume();
    	add_end(e);
  		break;
  }
}
 });

   	  JLabel mab_lable=new JLabel(" ");
   	  // Each column gets its own renderer with its own label, because a renderer styles its label
   	  // once and then reuses it for every cell it paints.
   	  c_mablagh.setCellRenderer(new get_barname.MablaghRender(mab_lable));
   	  
   	  JLabel vazn_lable=new JLabel(" ");
   	  c_vazn.setCellRenderer(new get_barname.MablaghRender(vazn_lable));
   	  
   	  JLabel bar_lable=new JLabel(" ");
   	  c_bar_no.setCellRenderer(new get_barname.english_render(bar_lable));
   	  
   	  JLabel car_lable=new JLabel(" ");
   	  c_car_no.setCellRenderer(new get_barname.PersianRender(car_lable));
   	  
   	  JLabel barbari_lable=new JLabel(" ");
   	  c_barbari.setCellRenderer(new get_barname.PersianRender(barbari_lable));
   	  
   	  JLabel bar_date_lable=new JLabel(" ");
   	  c_bar_date.setCellRenderer(new get_barname.AdadRender(bar_date_lable));
   	  
   	  JLabel fact_no_lable=new JLabel(" ");
   	  c_fact_no.setCellRenderer(new get_barname.AdadRender(fact_no_lable));
   	  
   //__________________ تاریخ بارنامه_____________________
   
   	  JTextField tf_bar_date=new JTextField();
   	  tf_bar_date.setBackground(Color.yellow);
   	  tf_bar_date.setForeground(Color.black);
	  tf_bar_date.setHorizontalAlignment(JTextField.LEFT);
	  tf_bar_date.setFont(pub_var.adad23);
   	  tf_bar_date.setOpaque(true);
   	  
     // date is entered in parts: day, then month, then year, each prefixed to the text
     tf_bar_date.addKeyListener(new java.awt.event.KeyAdapter() {
   	  // The date parsing state lives in this single listener, so it carries over between rows
   	  // edited with this editor until it is reset.
   	  int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
   	  String m="";
       public void keyReleased(KeyEvent e) {
       }
       public void keyPressed(KeyEvent e) {
   	// Only Enter is handled. A trimmed text of 8 or 10 characters counts as a complete date and
   	// takes the else branch.
   	if (e.getKeyCode()==KeyEvent.VK_ENTER)
   	 {
   		 if ((tf_bar_date.getText().trim().length()!=8)&&(tf_bar_date.getText().trim().length()!=10))
   		 {
   		  switch (part) {
   		  case 1:
   		   // Integer.parseInt throws NumberFormatException on an empty or non-numeric text, so this
   		   // step relies on the field holding digits only.
   		   temp=Integer.parseInt(tf_bar_date.getText().trim());
         // A day above 31 clears the field and leaves part at 1, so the day is asked for again.
         if (temp>31)
         {
         	tf_bar_date.setText("");
           m="بیشتر از";
           m+=" 31 ";
           m+="روز مورد قبول نمیباشد";
           JOptionPane.showMessageDialog(null,m);
           tf_bar_date.setText("");
           tf_bar_date.requestFocus(true);
           return;
         }
         
   		  roz=Integer.parseInt(tf_bar_date.getText().trim());
   		  part=2;
   		  // For example, typing 5 and pressing Enter gives "/05", while 15 gives "/15". The next
   		  // part is then typed in front of the slash.
   		  if ((roz<10)&&(tf_bar_date.getText().trim().length()==1))
   		  {
   		  tf_bar_date.setText("/0"+tf_bar_date.getText().trim());	
   		  }
   		  else
   		  {tf_bar_date.setText("/"+tf_bar_date.getText().trim());}
   		  // Rewriting the key code means the key bindings that run after this listener see Home
   		  // instead of Enter. The caret jumps to the start, and the field's Enter action, which
   		  // would end the cell edit, does not run.
   		  e.setKeyCode(KeyEvent.VK_HOME);
   		  break;
   		  case 2:
   			  m=tf_bar_date.getText().trim();
   		   // str_len counts the characters typed in front of the three-character day part. For
   		   // example, "3/05" gives 1 and the text becomes "/03/05".
   		   str_len=m.length()-3;
   		   mah=0;
 		  
   		   switch (str_len) {
   		    
   		    case 0:
   		   	 break;
   		    case 1: 
   		    	mah=Integer.parseInt(pub_var.substr(m, 1,1));
   		  	    part=3;
   		    	tf_bar_date.setText("/0"+tf_bar_date.getText().trim());	
   		 	      e.setKeyCode(KeyEvent.VK_HOME);
   		  	    break;
   		    case 2:
   		    	mah=Integer.parseInt(pub_var.substr(m, 1,2));
   		  	    // A two-digit month is checked against 12; a larger one clears the field without
   		  	    // advancing part.
   		  	    if (mah>12)
   		  	    {
   		  	    	m="تعداد ماه در سال بیشتر از";
   		  	    	m+=" 12 ";
   		  	    	m+="اشتباه میباشد";
   		  	    	JOptionPane.showMessageDialog(null,m);
   		  	    	tf_bar_date.setText("");
   		  	    	tf_bar_date.requestFocus(true);
   		  	    	break;
   		  	    }
   		  	    part=3;
   		  	    tf_bar_date.setText("/"+tf_bar_date.getText().trim());	
		 	      e.setKeyCode(KeyEvent.VK_HOME);
   		    	break;
   		       // More than two characters in front of the day part are treated as a wrong month.
   		       default:
   		          m="تعداد ماه در سال بیشتر از";
   		  	      m+=" 12 ";
   		  	      m+="اشتباه میباشد";
   		  	    JOptionPane.showMessageDialog(null,m);
					tf_bar_date.setText("");
					tf_bar_date.requestFocus(true);
   		       break;
   		   } 
   		  // Reached from part 3 and also by falling through from part 2. After a valid day and
   		  // month the text is six characters long, so str_len is 0 and nothing more happens until
   		  // the year is typed.
   		  case 3:  //saal
   		      m=tf_bar_date.getText().trim();
   		   // str_len counts the characters in front of the six-character day and month part.
   		   str_len=m.length()-6;
   		   sal=0;
   		   switch (str_len) {
   		    
   		    case 0:
   		   	 break;
   		    case 1: 
   		    // One or three year digits bring a message and a cleared field, but part and the other
   		    // state are kept.
   		    case 3:
   		  	    m="سال اشتباه میباشد";
   		  	    JOptionPane.showMessageDialog(null,m);
   		  	    tf_bar_date.setText("");
   		  	    tf_bar_date.requestFocus(true);
   		    	break;
   		    case 2:
   		    case 4:
   		    if (str_len==8)
   		    {
   		    	sal=Integer.parseInt(pub_var.substr(m, 1,2));	
   		    }
   		    else
   		    {
   		    	sal=Integer.parseInt(pub_var.substr(m, 1,4));	
   		    }
   		    tf_bar_date.setText(tf_bar_date.getText());
   		    part=4;
   		    	
   		    	 e.setKeyCode(KeyEvent.VK_HOME);
   		       sal=0;mah=0;roz=0;part=1;temp=0;str_len=0;m="";
   		   	   jtable.changeSelection(qds_list.row(),4, false, true);
          	 jtable.requestFocus(true);
   		    	break;
   		       default:
   		 		  m="سال اشتباه میباشد";
   		  	    JOptionPane.showMessageDialog(null,m);

   		       // Any other length resets all parse state, so the next entry starts again with the
   		       // day.
   		       sal=0;mah=0;roz=0;part=1;temp=0;str_len=0;m="";
   		  		tf_bar_date.setText("");
   		  		tf_bar_date.requestFocus(true);
   		       break;
   		   } 
   		  
   		  break;
   		  }
   		 }
   		 else
   		 {
   			// A complete entry resets the state, selects column 4 and gives the table focus.
   			// Setting the key code to F2 keeps the bindings that follow from seeing Enter.
   			part=4;
   			sal=0;mah=0;roz=0;part=1;temp=0;str_len=0;m="";
   		   	   jtable.changeSelection(qds_list.row(),4, false, true);
            	e.setKeyCode(KeyEvent.VK_F2);
            	jtable.requestFocus(true);
   			 
   		 }
   	   } 
       }
   	  public void keyTyped(KeyEvent e) {
       }
    });
   	  
  	  // The key listener only shapes the field's text; the DefaultCellEditor passes that text to
  	  // the table when the edit stops.
  	  DefaultCellEditor dce_bar_date=new DefaultCellEditor(tf_bar_date);
  	  c_bar_date.setCellEditor(dce_bar_date);
  	  
   //__________________بارباری _____________________
   
   	  JTextField tf_barbari=new JTextField();
   	  tf_barbari.setBackground(Color.yellow);
   	  tf_barbari.setForeground(Color.black);
   	  tf_barbari.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
   	  tf_barbari.setFont(pub_var.times_plain18);
   	  tf_barbari.setOpaque(true);
     tf_barbari.addKeyListener(new java.awt.event.KeyAdapter() {
       public void keyReleased(KeyEvent e) {
       }
       public void keyPressed(KeyEvent e) {
    	   if (e.getKeyCode()==KeyEvent.VK_ENTER)
    	   {
    		   
    		    // Enter here selects column 3. The editors chain 5, 4, 3, 2, 1, 0 and then back to
    		    // 5.
    		    jtable.changeSelection(qds_list.row(),3, false, true);
              		jtable.requestFocus(true);
   		 
    	   } 
       }
   	  public void keyTyped(KeyEvent e) {
       }
    });
   	  
  	  DefaultCellEditor dce_barbari=new DefaultCellEditor(tf_barbari);
  	  c_barbari.setCellEditor(dce_barbari);
  	  
    //__________________ شماره ماشین_____________________
    
   	  JTextField tf_car_no=new JTextField();
   	  tf_car_no.setBackground(Color.yellow);
   	  tf_car_no.setForeground(Color.black);
   	  tf_car_no.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
   	  tf_car_no.setFont(pub_var.times_plain18);
   	  tf_car_no.setOpaque(true);
      tf_car_no.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
        }
        public void keyPressed(KeyEvent e) {
     	   if (e.getKeyCode()==KeyEvent.VK_ENTER)
     	   {
     		   
     		   // Enter in this editor continues the chain to column 2.
     		   jtable.changeSelection(qds_list.row(),2, false, true);
               		jtable.requestFocus(true);
    		 
     	   } 
        }
   	  public void keyTyped(KeyEvent e) {
        }
     });
    	  
   	  DefaultCellEditor dce_car_no=new DefaultCellEditor(tf_car_no);
   	  c_car_no.setCellEditor(dce_car_no);
   	  
   //__________________شماره بارنامه_____________________
   
   	  JTextField tf_bar_no=new JTextField();
   	  tf_bar_no.setBackground(Color.yellow);
   	  tf_bar_no.setForeground(Color.black);
	  tf_bar_no.setHorizontalAlignment(JTextField.LEFT);
	  tf_bar_no.setFont(pub_var.adad25);
   	  tf_bar_no.setOpaque(true);
     tf_bar_no.addKeyListener(new java.awt.event.KeyAdapter() {
       public void keyReleased(KeyEvent e) {
       }
       public void keyPressed(KeyEvent e) {
    	   if (e.getKeyCode()==KeyEvent.VK_ENTER)
    	   {
    		   
    		   // Enter in this editor continues the chain to column 1.
    		   jtable.changeSelection(qds_list.row(),1, false, true);
              		jtable.requestFocus(true);
   		 
    	   } 
       }
   	  public void keyTyped(KeyEvent e) {
       }
    });
   	  
  	  DefaultCellEditor dce_bar_no=new DefaultCellEditor(tf_bar_no);
  	  c_bar_no.setCellEditor(dce_bar_no);
  	  
    //__________________ مقدار_____________________
    
   	  JTextField tf_vazn=new JTextField();
   	  tf_vazn.setBackground(Color.yellow);
   	  tf_vazn.setForeground(Color.black);
	  tf_vazn.setHorizontalAlignment(JTextField.CENTER);
	  tf_vazn.setFont(pub_var.adad25);
   	  tf_vazn.setOpaque(true);
     tf_vazn.addKeyListener(new java.awt.event.KeyAdapter() {
       public void keyReleased(KeyEvent e) {
       }
       public void keyPressed(KeyEvent e) {
    	   if (e.getKeyCode()==KeyEvent.VK_ENTER)
    	   {
    		   // Totals are recomputed because this column feeds tot_vazn. calcul_jam ends on the
    		   // last row, so the row is saved first and restored after it, and then column 0 is
    		   // selected.
    		   int rec_no=qds_list.getRow();
    		   calcul_jam();
    		   qds_list.goToRow(rec_no);
    		   jtable.changeSelection(qds_list.row(),0, false, true);
              		jtable.requestFocus(true);
   		 
    	   } 
       }
   	  public void keyTyped(KeyEvent e) {
       }
    });
   	  
  	  DefaultCellEditor dce_vazn=new DefaultCellEditor(tf_vazn);
  	  c_vazn.setCellEditor(dce_vazn);
  	  
   //__________________مبلغ_____________________
   
   	  JTextField tf_mab=new JTextField();
   	  tf_mab.setBackground(Color.yellow);
   	  tf_mab.setForeground(Color.black);
	  tf_mab.setHorizontalAlignment(JTextField.CENTER);
	  tf_mab.setFont(pub_var.adad25);
   	  tf_mab.setOpaque(true);
     tf_mab.addKeyListener(new java.awt.event.KeyAdapter() {
       public void keyReleased(KeyEvent e) {
       }
       public void keyPressed(KeyEvent e) {
    	   if (e.getKeyCode()==KeyEvent.VK_ENTER)
    	   {
    		   // Same totals step for this column, then the selection wraps back to column 5 to
    		   // close the cycle.
    		   int rec_no=qds_list.getRow();
    		   calcul_jam();
    		   qds_list.goToRow(rec_no);
    		   jtable.changeSelection(qds_list.row(),5, false, true);
              		jtable.requestFocus(true);
   		 
    	   } 
       }
   	  public void keyTyped(KeyEvent e) {
       }
    });
   	  
  	  DefaultCellEditor dce_mab=new DefaultCellEditor(tf_mab);
  	  c_mablagh.setCellEditor(dce_mab);

   // Closing the window from its frame runs the same exit path as Escape, so changes are saved
   // either way.
   this.addWindowListener(new java.awt.event.WindowAdapter() {
       public void windowClosing(WindowEvent e) {
         exit_proc();
       }

  	   public void windowActivated(WindowEvent e) {
  		   // Every activation selects the first row, column 5, and gives the table focus.
  		   jtable.changeSelection(0,5, false, true);
           jtable.requestFocus(true);
      		scrollPane1.update(scrollPane1.getGraphics());
    
      }
    });
}
   //______________فارسی__________________			
   public class PersianRender implements TableCellRenderer {
   	JLabel n_lable;
   	  /**
   	   * Styles the given label once for right-to-left text in pub_var.times_plain18; it is used
   	   * for the car_no and barbari columns.
   	   */
   	  public PersianRender(JLabel in_lable)  {
   		n_lable=in_lable;
   		n_lable.setOpaque(true);
   		n_lable.setFont(pub_var.times_plain18);
   		n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
   		n_lable.setHorizontalAlignment(JLabel.RIGHT);
     }
       public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column) {
      	 // A null value is painted as spaces; any other value gets a leading space before its
      	 // text.
      	 if ((val!=null)&&(val.toString()!=null))	{
      		 n_lable.setText(" "+val.toString());
      	 }
      	 else {
      		 n_lable.setText("          ");
      	 }
      	// All four renderers share this colour rule: selected cells are black on abi_brith, the
      	// focused cell is black on orange, and other cells are yellow on pub_var.jigari.
      	if (isSelected)  {
      		n_lable.setForeground(Color.black);
      		n_lable.setBackground(get_barname.this.abi_brith);

      		 if (hasFocus) {
      			 n_lable.setForeground(Color.black);
      			 n_lable.setBackground(Color.orange);
          
      		 }
      		}
      		else {
      			n_lable.setForeground(Color.yellow);
      			n_lable.setBackground(pub_var.jigari);
      		}
      	 
     	  
     	  return n_lable;
     }
   }
   // _____________________________adad______________
   public class english_render implements TableCellRenderer {
   	JLabel e_lable;
   	  /**
   	   * Centered label in pub_var.adad25, used for the bar_no column; the value's text is shown
   	   * unchanged.
   	   */
   	  public english_render(JLabel en_lable)  {
   		e_lable=en_lable;
   		e_lable.setOpaque(true);
   		e_lable.setFont(pub_var.adad25);
   		e_lable.setHorizontalAlignment(JLabel.CENTER);
     }
       public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column) {
      	 
      	 if ((val!=null)&&(val.toString()!=null))
         {
			    e_lable.setText(val.toString());
      	 	}
      	 else
      	 {
      		 e_lable.setText("              ");
      	 	}
      	if (isSelected)
      		{
      		e_lable.setForeground(Color.black);
      		e_lable.setBackground(get_barname.this.abi_brith);

      		 if (hasFocus)
      		   {
      			 e_lable.setForeground(Color.black);
      			 e_lable.setBackground(Color.orange);
          
      		   }
      		}
      	else
      		{
      			e_lable.setForeground(Color.yellow);
      			e_lable.setBackground(pub_var.jigari);
      		}
      	 
     	  
     	  return e_lable;
     }
   }
	 //______________________money_____________	 
   public class MablaghRender implements TableCellRenderer
	{
     JLabel d_lable;
    
     /**
      * Right-aligned label in pub_var.adad25, used for the mablagh and vazn columns.
      */
     public MablaghRender(JLabel in_lable)
     {
     d_lable=in_lable;
     d_lable.setOpaque(true);
 		d_lable.setFont(pub_var.adad25);
 		d_lable.setHorizontalAlignment(JLabel.RIGHT);
     }
     public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column)
     {
    	 
    	 if ((val!=null)&&(val.toString()!=null))
     {
          d_lable.setText(val.toString());
    	 }
    	 else
    	 {
    		 d_lable.setText("          ");
    	 }
    	 // Blank text trims to empty and skips formatting. Other text is parsed with
    	 // Double.valueOf and formatted with nf, the default-locale NumberFormat, so 1234567
    	 // becomes "1,234,567 " where the locale groups with commas; text that is not a number
    	 // makes Double.valueOf throw.
    	 if (d_lable.getText().trim().length()!=0)
    	 {
    		 d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
    	 }
    	 
    	 if (isSelected)
    		{
    		d_lable.setForeground(Color.black);
    		d_lable.setBackground(get_barname.this.abi_brith);

    		 if (hasFocus)
    		   {
    			 d_lable.setForeground(Color.black);
    			 d_lable.setBackground(Color.orange);
        
    		   }
    		}
    	else
    		{
    			d_lable.setForeground(Color.yellow);
    			d_lable.setBackground(pub_var.jigari);
    		}

    	  return d_lable;
     }
	}
   //______________________adad(fontoonate)____________
   public class AdadRender implements TableCellRenderer
	{
     JLabel a_lable;
     /**
      * Centered label in pub_var.adad23, used for the date and factno columns.
      */
     public AdadRender(JLabel in_lable)
     {
     a_lable=in_lable;
     a_lable.setOpaque(true);
     a_lable.setFont(pub_var.adad23);
     a_lable.setHorizontalAlignment(JLabel.CENTER);
     }
     public Component getTableCellRendererComponent(JTable table, Object val,boolean isSelected, boolean hasFocus, int row, int column)
     {
    	 if ((val!=null)&&(val.toString()!=null))
    	 {
    		 a_lable.setText(val.toString());
    	 }
    	 else
    	 {
    		 a_lable.setText("          ");
    	 }
    	 if (isSelected)
    		{
    		a_lable.setForeground(Color.black);
    		a_lable.setBackground(get_barname.this.abi_brith);

    		 if (hasFocus)
    		   {
    			a_lable.setForeground(Color.black);
    			a_lable.setBackground(Color.orange);
        
    		   }
    		}
    	else
    		{
    			a_lable.setForeground(Color.yellow);
    			a_lable.setBackground(pub_var.jigari);
    		}

    	  return a_lable;
     }
	}
  
   	    /**
   	     * Reads the total labels before anything is closed and leaves their formatted text, not
   	     * the numbers, in pub_var.temp_str and pub_var.temp_mab for the code that opened this
   	     * dialog.
   	     */
   	    public void exit_proc() {
  		  pub_var.temp_str=tot_vazn.getText();
  		  pub_var.temp_mab=tot_mab.getText();
	      // saveChanges must come before close so that inserts, edits and deletions made on
	      // qds_list are written out.
	      qds_list.saveChanges();
	      qds_list.close();
	      inee.getContentPane().removeAll();
	  	  dispose();
    
		   System.gc();
	  }

   	    /**
   	     * Sets pub_var.new_upd_del to 1 and opens def_bar_new in mode 1 over the same qds_list,
   	     * noe and factno, centered on screen: on 1280 by 1024 the 460 by 400 dialog is placed at
   	     * 410, 312.
   	     */
   	    private void add_end(KeyEvent e) {
    	  pub_var.new_upd_del=1;
   JDialog  jd = new def_bar_new(null, "جدید", true, qds_list,noe,factno,1);
    jd.setSize(460,400);
    int x=(Toolkit.getDefaultToolkit().getScreenSize().width-460)/2;
    int y=(Toolkit.getDefaultToolkit().getScreenSize().height-400)/2;
    jd.setLocation(x, y);
    jd.setVisible(true);
    scrollPane1.repaint();
    jd=null;
    // The code after setVisible reads qds_list as though def_bar_new has finished, moves to the
    // last row and recomputes the totals, which also end on the last row.
    qds_list.last();
    calcul_jam();
	  }

       /**
        * Works like add_end but passes mode 2. The current row number is taken first so it can be
        * restored afterwards.
        */
       private void tagir_art(KeyEvent e) {
    	  int rec_no=qds_list.getRow();
    	  pub_var.new_upd_del=1;
     JDialog  jd = new def_bar_new(null, "جدید", true, qds_list,noe,factno,2);
     jd.setSize(460,400);
     int x=(Toolkit.getDefaultToolkit().getScreenSize().width-460)/2;
     int y=(Toolkit.getDefaultToolkit().getScreenSize().height-400)/2;
     jd.setLocation(x, y);
     jd.setVisible(true);
     scrollPane1.repaint();
     jd=null;
     // calcul_jam leaves the cursor on the last row, so the user's row is restored after it.
     calcul_jam();
     qds_list.goToRow(rec_no);
   }

 /**
  * Walks every row from first while inBounds, summing vazn and mablagh as BigDecimal, and writes
  * the sums into the two labels through nf. With no rows both labels show 0. The cursor always
  * ends on the last row, so callers that need their row save getRow before the call and call
  * goToRow after it.
  */
 private void calcul_jam() {
	 BigDecimal tted=new BigDecimal(0) ;
	 BigDecimal tmab=new BigDecimal(0);
	 
	 qds_list.first();
		   while (qds_list.inBounds())
			{
			 tted=tted.add(qds_list.getBigDecimal("vazn"));
			 tmab=tmab.add(qds_list.getBigDecimal("mablagh"));
			 qds_list.next();
			}
		   
		// For example, vazn values 1000.5 and 250 add up to 1250.5, which shows as "1,250.5" where
		// the locale groups with commas.
		tot_vazn.setText(nf.format(tted));
		tot_mab.setText(nf.format(tmab));
		qds_list.last();
	 
 }

}
