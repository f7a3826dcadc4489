/*
 * Shows a modal Swing dialog for editing a one-column list of names kept in a database table, and
 * picks that table and the column header from markers in the dialog title. During construction,
 * jbInit calls read_data to fill the shared data Vector, then builds a JTable over MyModel, which
 * reads and writes that same Vector. Insert, Delete, Enter and Esc act on the list through
 * add_art, del_art and exit_proc. Every close path runs exit_proc, and exit_proc calls write_data
 * to replace the stored rows with the Vector's contents before the dialog is disposed.
 */
package first;

import date_tools.peigam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import variables.pub_var;

// ======defenetion new vahed 																====
public class def_vahed extends JDialog { 
/**
 * Reference to the dialog itself, used as the parent of message boxes inside inner classes, where
 * `this` would mean the inner object.
 */
JDialog inee = this;

JTable tb  ;
/**
 * One name string per row; the model, the key handler, read_data, write_data, add_art and del_art
 * all read or change this Vector.
 */
Vector data = new Vector();
/**
 * Its size is the table's column count; one entry is added for each title marker that matches.
 */
Vector heder = new Vector();
AbstractTableModel my_model;
/**
 * Table name spliced into every SQL statement; stays empty unless a title marker matches.
 */
String file_name = "";
/**
 * Two stacked rows: the first holds three key-hint labels, the second holds the other two.
 */
JPanel south_pan = new JPanel(new GridLayout(2 , 0 ,0 ,0)) ;
JPanel south_pan1 = new JPanel(new GridLayout(1 , 3 , 3 ,1)) ;
JPanel south_pan2 = new JPanel(new GridLayout(1 , 1 , 3 ,1)) ;
JLabel b_ins = new JLabel("Ins=\u0627\u0636\u0627\u0641\u0647 ") ;
JLabel b_del = new JLabel("Del=\u062d\u0630\u0641 ") ;
JLabel b_ent = new JLabel("Esc=\u062e\u0631\u0648\u062c") ;
JLabel b_esc = new JLabel("Enter = \u0627\u0646\u062a\u062e\u0627\u0628 ") ;
JLabel b_f2 = new JLabel("F2 = \u062a\u063a\u06cc\u06cc\u0631 ") ;
Frame last_frm ;
String vahed = "" ;

//-------------------------------

public def_vahed(Frame owner ,String title ,  boolean modal) {
	super(owner, title, modal);
	last_frm = owner;
	// The checks are independent, so a title containing several markers adds several headers, and
	// the last match sets file_name.
	if (title.contains("\u062a\u0639\u0637\u064a\u0644"))
	{
		heder.addElement("\u062a\u0627\u0631\u064a\u062e \u0631\u0648\u0632\u0647\u0627\u064a \u062a\u0639\u0637\u064a\u0644               ");		
		file_name = "holiday";
	}
	if (title.contains("\u0648\u0627\u062d\u062f"))
	{
		heder.addElement("   ");		
		file_name = "vaheds";
	} 
	if (title.contains("\u0627\u0633\u062a\u0627\u0646"))
		{
			heder.addElement("\u0627\u0633\u062a\u0627\u0646");		
			file_name = "ostan";
		}
	if (title.contains("\u0634\u0647\u0631\u0633\u062a\u0627\u0646"))
	{
		heder.addElement("   ");		
		file_name = "shahrestan";
	}


	// If jbInit throws, pack is skipped and the exception is only printed, so the constructor
	// still returns a dialog.
	try {
		jbInit();
		  pack();
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Kept as a field so its action listener can read and rewrite its own text.
 */
JTextField tf2 ;
//-------------------------------

private void jbInit() throws Exception {
	// Names are loaded before the model and table exist, so the table starts with the stored rows
	// and the initial selection lands on them.
	read_data() ;
	getContentPane().setLayout(new BorderLayout(5,5));
	my_model = new MyModel();
	 tb = new JTable(my_model) ;
	tb.setOpaque(true);
	tb.getTableHeader().setReorderingAllowed(false);
	tb.getTableHeader().setResizingAllowed(true);
	tb.getColumnModel().getColumn(0).setPreferredWidth(20);
	tb.setRowHeight(30);
	tb.getColumnModel().setColumnSelectionAllowed(true);
	tb.changeSelection(0, 0, true, false);
 	tb.setFont(pub_var.roya);
	// Key handler: Enter, Esc, Insert and Delete act here, F2, navigation keys and space fall
	// through to the table, and every other key is consumed so typing cannot start an edit.
	tb.addKeyListener(new KeyAdapter() { 
	public void keyTyped(KeyEvent e){}
		public void keyPressed(KeyEvent e) {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_ENTER :
				// With no selected row, pub_var.vahed keeps its earlier value; either way the
				// dialog saves and closes.
				if (tb.getSelectedRow() >= 0)
					pub_var.vahed = data.elementAt(tb.getSelectedRow()).toString() ;
				exit_proc();
				break;
			case KeyEvent.VK_ESCAPE :
				exit_proc();
				break;
			case KeyEvent.VK_INSERT:
			    add_art(e);
			   break;
			case KeyEvent.VK_DELETE:
				// Consumed so the table's own key bindings do not also act on Delete.
				e.consume() ;
				del_art() ;
				break;
			case KeyEvent.VK_F2:
				 // Left unconsumed, so the table's default F2 binding starts editing the selected
				 // cell.
				 break;
			case KeyEvent.VK_UP :
			case KeyEvent.VK_DOWN :    
			case KeyEvent.VK_PAGE_UP :    
			case KeyEvent.VK_PAGE_DOWN :    
			case KeyEvent.VK_HOME :    
			case KeyEvent.VK_END :    
			case KeyEvent.VK_LEFT :    
			case KeyEvent.VK_RIGHT :    
			 case KeyEvent.VK_SPACE :
				 break ;
		default : e.consume() ;
			}
		}
		public void keyReleased(KeyEvent e){}
	});
	
    tf2 = new JTextField(30);
    tf2.setBackground(Color.cyan);
    tf2.setFont(pub_var.times_bold16);
    tf2.setHorizontalAlignment(JTextField.RIGHT);
    tf2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf2.addActionListener(new ActionListener() {
   		public void actionPerformed(ActionEvent e) {
   			// Runs when Enter is pressed in the editor; the trimmed text goes through
   			// pub_var.dorost before the length check.
   			tf2.setText(pub_var.dorost(tf2.getText().trim()));
   			// Over 30 characters keeps only the last 30: for 35 characters, substr(text, 6, 30)
   			// takes substring(5, 35).
   			if (tf2.getText().trim().length()>30)
					{JOptionPane.showMessageDialog(null,"\u0637\u0648\u0644 \u0646\u0627\u0645 \u062d\u0633\u0627\u0628 \u0628\u06cc\u0634 \u0627\u0632 \u0633\u06cc \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0645\u06cc\u0628\u0627\u0634\u062f");
			        	tf2.setText(substr(tf2.getText(),tf2.getText().length()-30+1,30));}

		};
	});

	DefaultCellEditor dce2 = new DefaultCellEditor(tf2);
    tb.getColumnModel().getColumn(0).setCellEditor(dce2);		
     JLabel nam_lb = new JLabel("");
     // One label serves every cell, so the renderer resets its text and border on each call.
     tb.getColumnModel().getColumn(0).setCellRenderer(new NamRenderer(nam_lb));     
 	tb.setGridColor(Color.gray);
    tb.setBackground(pub_var.sefid);

	// Scrollbars are off and the table sits in the north, so the dialog's size decides how many
	// rows are visible.
	JScrollPane scrollPane = new JScrollPane(tb ,  JScrollPane.VERTICAL_SCROLLBAR_NEVER , JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	scrollPane.setOpaque(true);
	scrollPane.setViewportBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.GREEN));

	this.getContentPane().add(scrollPane , BorderLayout.NORTH);
	b_ins.setForeground(Color.blue);
	b_ins.setBorder(BorderFactory.createRaisedBevelBorder());
	b_ins.setHorizontalAlignment(JLabel.CENTER);
	b_ins.setFont(pub_var.times_bold16);

	b_ent.setForeground(Color.blue);
	b_ent.setBorder(BorderFactory.createRaisedBevelBorder());
	b_ent.setHorizontalAlignment(JLabel.CENTER);
	b_ent.setFont(pub_var.times_bold16);
	
	b_del.setForeground(Color.blue);
	b_del.setBorder(BorderFactory.createRaisedBevelBorder());
	b_del.setHorizontalAlignment(JLabel.CENTER);
	b_del.setFont(pub_var.times_bold16);

	b_esc.setForeground(Color.blue);
	b_esc.setBorder(BorderFactory.createRaisedBevelBorder());
	b_esc.setHorizontalAlignment(JLabel.CENTER);
	b_esc.setFont(pub_var.times_bold16);

	b_f2.setForeground(Color.blue);
	b_f2.setBorder(BorderFactory.createRaisedBevelBorder());
	b_f2.setHorizontalAlignment(JLabel.CENTER);
	b_f2.setFont(pub_var.times_bold16);

    south_pan1.setBorder(BorderFactory.createLoweredBevelBorder());
    south_pan1.setForeground(Color.red.darker());
    south_pan2.setBorder(BorderFactory.createLoweredBevelBorder());
    south_pan2.setForeground(Color.red.darker());

    // No constraint, so BorderLayout places the key-hint panel in the center below the table.
    getContentPane().add(south_pan);
    south_pan1.add(b_ins);south_pan1.add(b_del);south_pan1.add(b_ent);
    south_pan2.add(b_esc);south_pan2.add(b_f2);
    south_pan.add(south_pan1);south_pan.add(south_pan2);
  	this.requestFocus(true);
	this.addWindowListener(new WindowAdapter() {  
	
		public void windowClosing(WindowEvent e) {  
			exit_proc() ;
			} 
		// Focus goes to the table on open so key presses reach the handler above.
		public void windowOpened(WindowEvent e) {  
		tb.requestFocus(true);
			}  
	});

   }
/**
 * Takes a 1-based start and a length: substr("abcdef", 2, 3) calls substring(1, 4) and gives
 * "bcd"; out-of-range values throw.
 */
static String substr(String in ,int beg,int tol){
return  (in.substring(beg-1,(beg+tol)-1));
}
//-------------------------------

protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	switch(e.getID()) {
	case WindowEvent.WINDOW_CLOSING:
	exit_proc();
	break;
	}
}
//-------------------------------

public void exit_proc() {
	// Saving comes first, so every exit, Esc included, writes the current list back.
	write_data() ;
 	getContentPane().removeAll();
 	dispose();
 	System.gc();
}
//-------------------------------

class MyModel extends  AbstractTableModel {
	public int getColumnCount() {
		return heder.size();
	}	
	public int getRowCount() {
		return data.size();
	}
	public String getColumnName(int col) {
		return heder.elementAt(col).toString() ;
	}
	public Object getValueAt(int row, int col) {
		return data.elementAt(row);
	}
	public Class getColumnClass(int c) {
		switch (c) {
		case 0 : return String.class ;
		case 1 : return String.class ;
		case 2 : return String.class ;
		case 3 : return String.class ;
		case 4 : return String.class ;
		case 5 : return String.class ;
		default : return String.class ;
		}
	}
	public boolean isCellEditable(int row, int col) {
	return true;
	}
	public void setValueAt(Object  value, int row, int col) {
		int siz = data.size();
		// The duplicate check covers every other row. The match ignores case and compares the
		// trimmed new value against trimmed stored names. On a duplicate the edit is dropped and
		// the old value stays.
		for( int i=(0) ;i<=siz-1;i++ )   
		if (((value.toString().trim().compareToIgnoreCase(data.elementAt(i).toString().trim())==0) && ( i != row)))
		{
			JOptionPane.showMessageDialog(inee,"\u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc\u0628\u0627\u0634\u062f");return;
		}
		// The stored value is trimmed, so leading and trailing spaces never reach data.
		data.setElementAt(value.toString().trim(), row);
		fireTableCellUpdated(row, col);

	}
}
//-------------------------------

void read_data() {
	// Clears earlier rows so a reload does not append to them.
	data.setSize(0);
    try{ 
    ResultSet rst = null;
    rst = pub_var.stmt_data.executeQuery( "select  name from "+file_name+" order by name") ;
    while(rst.next()) {
    	data.addElement(rst.getString("name").trim()); 
    }
    rst.close() ;data.trimToSize();heder.trimToSize();
   }catch(Exception e){JOptionPane.showConfirmDialog(inee,"\u0645\u062c\u062f\u0648\u0644 \u0627\u0633\u0627\u0645\u06cc \u0648\u0627\u062d\u062f\u0647\u0627 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u06cc\u0628\u0627\u0634\u062f",e.getMessage(),JOptionPane.YES_NO_OPTION);System.exit(1);}
}
//-------------------------------

void write_data() {
	int row = 0;
	int no_row = data.size();
    int siz=data.size();
    StringBuffer temp = new StringBuffer(0);
	// names longer than 30 characters are cut before saving
	for(int i=0;i<siz;i++) 
	{
		temp.setLength(0);int j=data.elementAt(i).toString().trim().length();
		if (j>30){
			 temp.append(data.elementAt(i).toString().trim());
			 data.setElementAt(temp.substring(0,30).toString(),i);
		 }	
	}
	
	try{ 
       	// Non-blank rows are deleted, every Vector entry is inserted, then blank names are
       	// deleted, so empty rows added with Insert and never filled are not kept.
       	pub_var.stmt_data.execute("delete from "+file_name+"  where trim(name)<>''");   	
		PreparedStatement ins = pub_var.stmt_data.getConnection().prepareStatement("insert into "+file_name+"(name) values(?)");
		try {
			for( row = 0;row<no_row;row++ ) {
				// Each value is trimmed and passed through pub_var.dorost before insertion.
				ins.setString(1, pub_var.dorost(data.elementAt(row).toString().trim()));
				ins.execute();
			}
		} finally {
			// The prepared statement is closed even when an insert throws; the error message is
			// then shown by the outer catch.
			ins.close();
		}
       	pub_var.stmt_data.execute("delete from "+file_name+"  where trim(name)=''"); 
					
		}catch(Exception ex){ JOptionPane.showMessageDialog(this,ex.getMessage());   	}
  
	
 }
//-------------------------------

public void add_art(KeyEvent l) { 
	// Appends an empty name at the end and selects it.
	data.addElement("") ; 
	my_model.fireTableRowsInserted(0, data.size());
	tb.changeSelection(data.size()-1, 0, true, false); 
	 // The key code is changed to F2 while the event is still being handled, so the table's key
	 // bindings, which run after its listeners, start editing the new empty cell.
	 l.setKeyCode(KeyEvent.VK_F2);
}
//-------------------------------

public void del_art() {
	 // Nothing happens on an empty list or with no selected row.
	 if( data.size() >0 && tb.getSelectedRow() >= 0 ) {
	  int r = tb.getSelectedRow() ; 
	  JDialog mess = new peigam(null,"Question","\u0645\u0627\u06cc\u0644 \u0628\u0647 \u062d\u0630\u0641 \u0627\u06cc\u0646 \u0645\u0648\u0631\u062f \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f",true,350,230);
	  // The peigam dialog is modal, so setVisible returns only after it closes, and pub_var.answer
	  // then decides whether the row is removed.
	  mess.setVisible(true); mess.dispose();
	   if (pub_var.answer) {
		  data.removeElementAt(r);
		  my_model.fireTableDataChanged(); 
		  // After a removal the selection goes back to the first row.
		  tb.changeSelection(0, 0, true, false);
		}
	  }
}

//-------------------------------
public class NamRenderer implements TableCellRenderer {
	JLabel n_lable ;
	public NamRenderer(JLabel new_lb) {
		n_lable = new_lb ;
		n_lable.setOpaque(true) ;	
		n_lable.setFont(pub_var.times_bold16);
		n_lable.setHorizontalAlignment(JLabel.RIGHT);
		n_lable.setBackground(pub_var.sefid);
	     }
	public Component getTableCellRendererComponent(JTable table, Object val,
		 boolean isSelected, boolean hasFocus, int row, int column) { 
		n_lable.setText(val.toString());
 		 if (hasFocus) 
		 	n_lable.setBorder(BorderFactory.createLineBorder(Color.BLUE.brighter(),2));		
		 else 
		    n_lable.setBorder(BorderFactory.createLineBorder(Color.black,0));
		
		return n_lable;
	}
}

//----------------start main-----------------
public static void main(String[] s) {
	// sherk_nam.open_from_settings(1) is called before the dialog is built, because read_data
	// queries pub_var.stmt_data during construction.
	first.sherk_nam.open_from_settings(1);
	JDialog jd = new def_vahed(null,"\u062a\u0639\u0631\u06cc\u0641 \u0648\u0627\u062d\u062f",true);
	
	jd.setSize(new Dimension(240 ,500 ));
	jd.validate();
	// The dialog is modal, so setVisible blocks until it closes, and only then does main dispose
	// it.
	jd.setVisible(true);
	jd.dispose();
	jd=null;
	System.gc();
}
//---------------- end main-----------------

}
