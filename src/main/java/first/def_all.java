/*
 * Shows the rows of a caller-supplied QueryDataSet in a modal-capable dialog as a two-column
 * table, a name column and a numeric code column, driven almost entirely from the keyboard. jbInit
 * builds the table, binds custom columns and renderers, and installs key listeners that move the
 * dataset cursor, since the dataset and table share it. The name column uses an editor that, when
 * noe is 1, scans every row for a repeated name on Enter. Enter, Escape and window closing all end
 * in exit_proc, which disposes the dialog; Escape also clears pub_var.temp_int and
 * pub_var.temp_str first.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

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

public class def_all extends JDialog {
	/**
	 * Number of rows a Page Up or Page Down press steps the dataset cursor.
	 */
	int line_per_page=15;
	String query_string="";
	String soton_name="code";  
	JPanel jpanel1 = new JPanel();
	TableScrollPane scrollPane1 = new TableScrollPane();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	QueryDataSet qds_list = new QueryDataSet();
	JdbTable jtable=new JdbTable();
	QueryDataSet testx =new QueryDataSet();

	/**
	 * Reference to the dialog itself so exit_proc can clear its content pane.
	 */
	JDialog inee=this;
	NumberFormat nf=NumberFormat.getInstance();

	JLabel ins_label = new JLabel("");
	JLabel del_label = new JLabel("");
	JLabel oth_label = new JLabel("");

	TableColumn c_name,c_code;
	Color abi=new Color(0,0,160); Color abi_brith=new Color(205,205,255);

	int x=0,y=0,noe=0;

	/**
	 * q_s is shown and edited in place, not copied; noe 1 turns on the duplicate-name check in the
	 * name editor.
	 */
	public def_all(Frame frame,String title,boolean modal,QueryDataSet q_s,int noe) {
		super(frame, title, modal);
		qds_list=q_s;
		this.noe=noe;
		soton_name="code";

		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

	}
	private void jbInit() throws Exception {
		scrollPane1.setBackground(pub_var.tosi.brighter());
		scrollPane1.getViewport().setBackground(pub_var.tosi);
		jtable.setBackground(pub_var.abi);           
		jpanel1.setLayout(borderLayout1);
		this.getContentPane().add(jpanel1);
		// The name of the dataset's first column is passed to pub_var.sort_table before the table
		// is bound to the dataset.
		pub_var.sort_table(qds_list,qds_list.getColumn(0).getColumnName());
		jtable.setDataSet(qds_list);
		jtable.getTableHeader().setFont(pub_var.times_plain20); jtable.getTableHeader().setBackground(Color.gray.brighter());     
		jtable.setFont(pub_var.times_bold16);jtable.setGridColor(Color.white.darker());
		jtable.setBorder(BorderFactory.createLineBorder(Color.black,1)); 
		jtable.setRowHeight(35); jtable.setIntercellSpacing(new Dimension(2,2));
		jtable.setPopupMenuEnabled(false);jtable.setColumnSortEnabled(true);
		jtable.setForeground(Color.white);

		x=Toolkit.getDefaultToolkit().getScreenSize().width;
		// Widths are fractions of the screen width, so on a 1280-pixel screen the name column gets
		// 320 and the code column 128.
		c_name=new TableColumn(0);c_name.setHeaderValue("نام");c_name.setPreferredWidth(x/4);
		c_code=new TableColumn(1);c_code.setHeaderValue("کد");c_code.setPreferredWidth(x/10);

		// Binds c_name and c_code to dataset columns 0 and 1; the header listener below reapplies
		// this same descriptor.
		jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1},new TableColumn[] {c_name,c_code}));
		scrollPane1.getViewport().add(jtable);
		scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		jpanel1.setBackground(Color.LIGHT_GRAY);jPanel2.setBackground(Color.LIGHT_GRAY);
		ins_label.setOpaque(true); ins_label.setText(" Ins اضافه"); 
		ins_label.setFont(pub_var.times_plain18); ins_label.setPreferredSize(new Dimension(150,30));
		ins_label.setForeground(Color.BLACK);
		ins_label.setHorizontalAlignment(SwingConstants.CENTER);
		ins_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		del_label.setOpaque(true); del_label.setText(" Del حذف "); 
		del_label.setFont(pub_var.times_plain18); del_label.setPreferredSize(new Dimension(150,30));
		del_label.setForeground(Color.BLACK);
		del_label.setHorizontalAlignment(SwingConstants.CENTER);
		del_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		oth_label.setOpaque(true); oth_label.setText(" F2 تغییر / Enter انتخاب "); 
		oth_label.setFont(pub_var.times_bold16); oth_label.setPreferredSize(new Dimension(150,30));
		oth_label.setForeground(Color.BLACK);
		oth_label.setHorizontalAlignment(SwingConstants.CENTER);
		oth_label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		x=pub_var.Scr_Size.width;y=pub_var.Scr_Size.height;
		x=x*600/1000;y=y*900/1000;
		jPanel2.setLayout(new FlowLayout());
		jPanel2.add(ins_label);
		jPanel2.add(del_label);
		jPanel2.add(oth_label);		
		this.getContentPane().add(jpanel1, BorderLayout.NORTH);
		this.getContentPane().add(scrollPane1,BorderLayout.CENTER);
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);    
		jtable.setOpaque(true); scrollPane1.setOpaque(true); jpanel1.setOpaque(true); jPanel2.setOpaque(true);

		// With column sorting enabled a header click can reorder rows, so the custom columns are
		// set again and selection returns to the first cell.
		jtable.getTableHeader().addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {  	            	                	  
				jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1},new TableColumn[] {c_name,c_code}));
				jtable.changeSelection(0,0,false, true);
			}});	                                                                                		
		jtable.removeEditor();
		// Navigation keys move the dataset cursor directly and are consumed so the table's own
		// handling does not also move it.
		jtable.addKeyListener( new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()){
					case KeyEvent.VK_ENTER: exit_proc();break;
					// F2 selects the first column of the dataset's current row, the column that
					// carries the name editor.
					case KeyEvent.VK_F2: jtable.changeSelection(qds_list.row(),0,false, true); break;
					case KeyEvent.VK_HOME: e.consume();if (qds_list.getRowCount()>=1) qds_list.first(); break; 
					case KeyEvent.VK_END: e.consume();if (qds_list.getRowCount()>=1) qds_list.last(); break; 
					// Each step calls prior or next once, fifteen times by default.
					case KeyEvent.VK_PAGE_UP: e.consume();for (int j=1;j<=line_per_page;j++) qds_list.prior(); break;
					case KeyEvent.VK_PAGE_DOWN: e.consume();for (int j=1;j<=line_per_page;j++) qds_list.next(); break;
					// Delete is consumed and does nothing here.
					case KeyEvent.VK_DELETE: e.consume();break; 
					case KeyEvent.VK_DOWN:
						// Down is swallowed only on the last row; on any other row the table's own
						// handling runs.
						if (qds_list.getRow() == qds_list.getRowCount() - 1) {e.consume(); }
						break;
					// Only Escape resets the shared temp values before closing; Enter leaves them
					// as they are.
					case KeyEvent.VK_ESCAPE: pub_var.temp_int=0;pub_var.temp_str="";exit_proc();break; 
					default:break;
				};
			}           
			public void keyReleased(KeyEvent e) {}
		});

		// Each renderer gets a single JLabel that it fills and returns for every cell it paints.
		JLabel code_lable= new JLabel(" ");
		c_code.setCellRenderer(new MablaghRender(code_lable));
		JLabel nam_lable= new JLabel(" ");
		c_name.setCellRenderer(new PersianRender(nam_lable)); 

		// Yellow right-to-left text field used as the name column's cell editor.
		JTextField tf_bon=new JTextField();
		tf_bon.setBackground(Color.yellow);tf_bon.setForeground(Color.black);
		tf_bon.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		tf_bon.setFont(pub_var.times_plain18);tf_bon.setOpaque(true);
		tf_bon.addKeyListener( new KeyAdapter() {
			public void keyTyped(KeyEvent e) {}
			public void keyPressed(KeyEvent e) {
				// The scan walks every row from first() and stops early at the second match, so
				// two matching rows are needed before the name counts as repeated.
				if((e.getKeyCode()==KeyEvent.VK_ENTER) && (noe==1)){
					int r=qds_list.getRow();					qds_list.first();					int tekrar=0;
					// Both Yeh letter forms are mapped to one before comparing, so a name typed
					// with either form matches the other, and the comparison also ignores case and
					// surrounding spaces.
					char yex='ی';					char yey='ي';					String s1="",s2;
					s2=tf_bon.getText().replace(yex, yey).trim();
					while (qds_list.inBounds()){
						s1=qds_list.getString("name").replace(yex, yey).trim();	
						if (s1.compareToIgnoreCase(s2)==0) {
							if (++tekrar>=2){JOptionPane.showMessageDialog(null,"نام تکراری است");break;}}
						qds_list.next();}
						// The cursor returns to the edited row; as the duplicate, that row is deleted
						// and the edit is dropped, so it is not written to the row after it.
						qds_list.goToRow(r);
						if (tekrar>=2){qds_list.setString("name", "----------- ");qds_list.deleteRow();jtable.removeEditor();}
						else if (query_string.contains("template_bon"))
						{qds_list.goToRow(r);tagir_in_moj_bon(qds_list.getInt("code"),s2);}
				}}
			public void keyReleased(KeyEvent e) {}
		});

		DefaultCellEditor dce_bon = new DefaultCellEditor(tf_bon);
		c_name.setCellEditor(dce_bon);

		// Activation gives the table focus so keystrokes reach its key listener; closing the
		// window goes through exit_proc like Enter.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {exit_proc();}
			public void windowActivated(WindowEvent e) { jtable.requestFocus(true); }});
	}
	/**
	 * Renders the name column right-aligned and right-to-left with a leading space; a null value
	 * shows as blanks, and selection only changes the background.
	 */
	public class PersianRender implements TableCellRenderer{  //پیاده ساختن فارسی در ستون
		JLabel n_lable;
		public PersianRender(JLabel in_lable){
			n_lable=in_lable;n_lable.setOpaque(true);n_lable.setFont(pub_var.times_plain18);
			n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);        
			n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column){
			if (val!=null && val.toString()!=null)n_lable.setText(" "+val.toString());else n_lable.setText("          ");
			if (isSelected){n_lable.setForeground(Color.black);n_lable.setBackground(pub_var.abi_brith);}
			else{n_lable.setForeground(Color.black);n_lable.setBackground(pub_var.tosi);}
			return n_lable;}}
	/**
	 * Centres the value's text in pub_var.farsi21; null shows as blanks.
	 */
	public class english_render implements TableCellRenderer{
		JLabel e_lable;
		public english_render(JLabel en_lable){
			e_lable=en_lable;e_lable.setOpaque(true);e_lable.setFont(pub_var.farsi21);e_lable.setHorizontalAlignment(SwingConstants.CENTER); }
		public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column){
			if (val!=null && val.toString()!=null)e_lable.setText(val.toString());else e_lable.setText("              ");
			if (isSelected){e_lable.setForeground(Color.black);e_lable.setBackground(pub_var.abi_brith);}
			else{e_lable.setForeground(Color.black);e_lable.setBackground(pub_var.tosi);}
			return e_lable;}}
	/**
	 * Renders the code column as a grouped number, right-aligned in pub_var.adad25.
	 */
	public class MablaghRender implements TableCellRenderer{  //پیاده ساختن ستون مبلغ
		JLabel d_lable;
		public MablaghRender(JLabel in_lable){
			d_lable=in_lable;d_lable.setOpaque(true);d_lable.setFont(pub_var.adad25);d_lable.setHorizontalAlignment(SwingConstants.RIGHT); }
		public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column){
			if (val!=null && val.toString()!=null)d_lable.setText(val.toString());else d_lable.setText("          ");
			// Non-blank text is parsed as a double and reformatted with the default-locale
			// NumberFormat, so 1234567 becomes 1,234,567 plus a trailing space where commas group;
			// text that is not a number makes Double.valueOf throw NumberFormatException.
			if (d_lable.getText().trim().length()!=0) d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
			if (isSelected){d_lable.setForeground(Color.black);d_lable.setBackground(pub_var.abi_brith);}
			else{d_lable.setForeground(Color.black);d_lable.setBackground(pub_var.tosi);}
			return d_lable;}} 

	/**
	 * Centres the raw value in pub_var.adad23 without reformatting it; null shows as blanks.
	 */
	public class AdadRender implements TableCellRenderer{  //پیاده ساختن ستون عدد 
		JLabel a_lable;
		public AdadRender(JLabel in_lable){
			a_lable=in_lable;a_lable.setOpaque(true);a_lable.setFont(pub_var.adad23);a_lable.setHorizontalAlignment(SwingConstants.CENTER); }
		public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row, int column){
			if (val!=null && val.toString()!=null)a_lable.setText(val.toString());else a_lable.setText("          ");
			if (isSelected){a_lable.setForeground(Color.black);a_lable.setBackground(pub_var.abi_brith);}
			else{a_lable.setForeground(Color.black);a_lable.setBackground(pub_var.tosi);}
			return a_lable;}}

	/**
	 * Empties the content pane before dispose, so the dialog cannot be shown again with its table.
	 */
	public void exit_proc(){
		inee.getContentPane().removeAll();
		dispose();System.gc();
	} 
	private void add_end(){
	}

	private boolean is_in_moj_bon(int kodom){       
		return false;
	}
	private void tagir_in_moj_bon(int kod_bon,String esm){       
	}
	private void calcul_jam(){
	}
}
