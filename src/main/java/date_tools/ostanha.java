/*
 * Shows a dialog listing the rows returned by the query text given to the constructor, in a
 * JdbTable bound to qds_list, with totals of the tedad, mablagh, barname and kasri columns in four
 * labels underneath. jbInit runs the query, sorts on the first column, fills the totals through
 * calcul_jam, builds five custom columns sized from the screen width, and wires the key, mouse and
 * window listeners. Pressing Enter on a row scans the caller's dataset rdss, groups the rows that
 * belong to that row's name into a new dataset, and opens an ostanha_visitor dialog on it. Space
 * searches the names, and Escape or closing the window goes through exit_proc, which saves
 * qds_list and disposes the dialog. Inner renderer classes draw name and number cells with one
 * shared colour scheme for selection and focus.
 */
package date_tools;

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
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class ostanha extends JDialog
{
	/**
	 * Number of rows that PAGE_UP and PAGE_DOWN move the qds_list cursor in one key press.
	 */
	int line_per_page = 15 ;
	/**
	 * Set by the constructor before jbInit runs it, so jbInit must not be called before this
	 * assignment.
	 */
	String query_string ="";
	 
	JPanel jpanel1 = new JPanel();
  	TableScrollPane scrollPane1=new TableScrollPane() ; 
  	JPanel jPanel2 = new JPanel();
  	BorderLayout borderLayout1 = new BorderLayout();
  	/**
  	 * Backs the table and is shared by the key listener, calcul_jam and exit_proc, so the dataset
  	 * cursor and the table's current row are treated as the same position.
  	 */
  	QueryDataSet qds_list=new QueryDataSet() ; 
  	JdbTable jtable=new JdbTable() ;
	QueryDataSet testx=new QueryDataSet() ;
	/**
	 * Reference to this dialog that exit_proc clears and disposes; exit_proc is reached from the
	 * key and window listeners.
	 */
	JDialog inee=this;
	/**
	 * Default-locale formatter used both for the totals in calcul_jam and for the cells drawn by
	 * MablaghRender.
	 */
	NumberFormat nf=NumberFormat.getInstance();
	JLabel tot_ted=new JLabel("") ;
	JLabel tot_mab=new JLabel("") ;
	JLabel tot_bar=new JLabel("") ;
	JLabel tot_kas=new JLabel("") ;
	/**
	 * Built in jbInit and kept as fields so that the header click listener can apply the same
	 * column set again.
	 */
	TableColumn c_name;
	TableColumn c_tedad;
	TableColumn c_mablagh;
	TableColumn c_barnam;
	TableColumn c_kasri;
	Color abi=new Color(0,0,160);
	/**
	 * Background of a selected cell that does not have focus, in every renderer below.
	 */
	Color abi_brith=new Color(205,205,255);
	int x=0 ;
    int y=0 ; 
    /**
     * Caller's dataset, read only by the Enter handler, which walks it from first to last on each
     * press and so moves its cursor. It must have the columns maghsad, visit_nam, visit_hes,
     * tedad, saheb_nam, factno and mablagh.
     */
    QueryDataSet rdss ; 
   
	public ostanha(Frame frame, String title, boolean modal, String q_s, QueryDataSet rds)
	{
		super(frame, "", modal);
		query_string=q_s ;
		rdss=rds ; 
		// If jbInit throws, the trace is printed and pack is skipped, but the dialog object is
		// still created.
		try
		{
			jbInit();
			pack();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}


	private void jbInit() throws Exception
	{
  		scrollPane1.setBackground(pub_var.jigari.brighter());
  		scrollPane1.getViewport().setBackground(pub_var.jigari);
  		jtable.setBackground(pub_var.abi);
  		jpanel1.setLayout(borderLayout1);
		getContentPane().add(jpanel1);
		
		// Closing first lets the query text be replaced even if the dataset was already open; open
		// then runs it.
		qds_list.close();
		pub_var.query(qds_list, query_string);
		qds_list.open();
		// Marks the first column as the row identifier, which the dataset uses to find rows when
		// exit_proc saves changes.
		qds_list.setRowId(qds_list.getColumn(0).getColumnName(),true); 	    
		pub_var.sort_table(qds_list,qds_list.getColumn(0).getColumnName()) ;
  		jtable.setDataSet(qds_list);
		
  		// calcul_jam walks every row and leaves the cursor on the first row, so the table opens
  		// there.
  		calcul_jam();
  		
 		jtable.getTableHeader().setFont(pub_var.times_plain20);              
		jtable.getTableHeader().setBackground(Color.gray.brighter());
  		jtable.setFont(pub_var.times_bold16);                   
		jtable.setGridColor(Color.white.darker());              
  		jtable.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
		jtable.setRowHeight(35);  		
 		jtable.setIntercellSpacing(new Dimension(3,3));
		jtable.setPopupMenuEnabled(false);
  		jtable.setColumnSortEnabled(true);
		jtable.setForeground(Color.white) ;
	 	// Column widths are fractions of the screen width: on a 1400-pixel-wide screen the name
	 	// column gets 1400/5 = 280 and each of the other four gets 1400/7 = 200.
	 	x=Toolkit.getDefaultToolkit().getScreenSize().width ;         
	
		c_name=new TableColumn(0) ;
		c_name.setHeaderValue("نام");
		c_name.setPreferredWidth(x/5);

		c_tedad=new TableColumn(1) ;
		c_tedad.setHeaderValue("تعداد فروش");
		c_tedad.setPreferredWidth(x/7);

		c_mablagh=new TableColumn(2) ;
		c_mablagh.setHeaderValue("مبلغ فروش");
		c_mablagh.setPreferredWidth(x/7);

		c_barnam=new TableColumn(3) ;
		c_barnam.setHeaderValue("برنامه فروش ");
		c_barnam.setPreferredWidth(x/7);

		c_kasri=new TableColumn(4) ;
		c_kasri.setHeaderValue("برنامه منهای فروش");
		c_kasri.setPreferredWidth(x/7);
		// Maps dataset ordinals 0 to 4 onto these columns, so the query must return name, tedad,
		// mablagh, barname and kasri in that order for the headers, widths and renderers to line
		// up.
		jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4}, new TableColumn[] {c_name,c_tedad,c_mablagh,c_barnam,c_kasri }));
		

		scrollPane1.getViewport().add(jtable);
 		scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  		scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
 		jpanel1.setBackground(Color.LIGHT_GRAY);
  		jPanel2.setBackground(Color.LIGHT_GRAY);

		tot_ted.setOpaque(true) ;                              
		tot_ted.setFont(pub_var.adad23);
		tot_ted.setPreferredSize(new Dimension(150,30)); 
		tot_ted.setForeground(Color.BLACK) ;
		tot_ted.setHorizontalAlignment(SwingConstants.CENTER) ;
		tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)) ;

		tot_mab.setOpaque(true) ;                              
		tot_mab.setFont(pub_var.adad23);
		tot_mab.setPreferredSize(new Dimension(150,30)); 
		tot_mab.setForeground(Color.BLACK) ;
		tot_mab.setHorizontalAlignment(SwingConstants.CENTER) ;
		tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)) ;

		tot_bar.setOpaque(true) ;                              
		tot_bar.setFont(pub_var.adad23);
		tot_bar.setPreferredSize(new Dimension(150,30)); 
		tot_bar.setForeground(Color.BLACK) ;
		tot_bar.setHorizontalAlignment(SwingConstants.CENTER) ;
		tot_bar.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)) ;
  		
  		tot_kas.setOpaque(true) ;                              
  		tot_kas.setFont(pub_var.adad23);
  		tot_kas.setPreferredSize(new Dimension(150,30)); 
  		tot_kas.setForeground(Color.BLACK) ;
  		tot_kas.setHorizontalAlignment(SwingConstants.CENTER) ;
  		tot_kas.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)) ;

		// x and y are reused here for 60% of the width and 90% of the height from
		// pub_var.Scr_Size.
		x=pub_var.Scr_Size.width;
		y=pub_var.Scr_Size.height;
		x=x*600/1000;
		y=y*900/1000;
     	jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));

		// Blank spacer label that sets the four totals off from the left edge in the left-aligned
		// flow.
		jPanel2.add(new JLabel("                                            ")) ;
		jPanel2.add(tot_ted) ;
		jPanel2.add(tot_mab) ;
		jPanel2.add(tot_bar) ;
		jPanel2.add(tot_kas) ;

		getContentPane().add(jpanel1,BorderLayout.NORTH);
 		getContentPane().add(scrollPane1,BorderLayout.CENTER);
 		getContentPane().add(jPanel2,BorderLayout.SOUTH);

		jtable.setOpaque(true) ;
		scrollPane1.setOpaque(true);
		jpanel1.setOpaque(true);
		jPanel2.setOpaque(true);
		
 		// Header clicks can sort the table; after each click the custom column set is applied
 		// again and row 0, column 3 is selected.
 		jtable.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
    			jtable.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4}, new TableColumn[] {c_name,c_tedad,c_mablagh,c_barnam,c_kasri }));
				jtable.changeSelection(0,3,false,true);
			}
		});
 		jtable.removeEditor() ; 
  		
   		jtable.addKeyListener(new KeyAdapter()
   		{
   			public void keyPressed(KeyEvent e)
   			{
				int j;
  
   				switch(e.getKeyCode())
   				{
   					case  KeyEvent.VK_ENTER:
						// Moves the selection to the current dataset row, column 3, before the
						// row's name is read.
						jtable.changeSelection(qds_list.row(),3,false,true);
						String ostan="";
						ostan=qds_list.getString("name") ; 
						String tvis_nam="";
						String tvis_cod="";
						
						int tf=0;
						boolean sw=false ;
						// New dataset made on each Enter press and handed to the ostanha_visitor
						// dialog; it has the columns name, tedad, mablagh, barname, kasri and
						// code.
						QueryDataSet new_qds=new QueryDataSet() ;
                        pub_var.query(new_qds,"" +
                            "select  name, tedad, mablagh ,barname, kasri ,code  from  ostan where tedad=-1"
                            );
                        new_qds.open();
                		new_qds.setRowId(qds_list.getColumn(0).getColumnName(),true); 
                        
						// A question mark in either its Latin or its Arabic form chooses the else
						// branch; any other name groups the rdss rows whose maghsad matches it.
						if ( ( ostan.trim().compareToIgnoreCase("?")!=0 )  &&   ( ostan.trim().compareToIgnoreCase("؟")!=0 ))
						{
							// Groups the matching rdss rows by visit_nam and sums tedad. Example:
							// rows (A, 3), (B, 2), (A, 4) give two rows, A with 7 and B with 2,
							// each with code taken from visit_hes of its first row. mablagh is not
							// copied in this branch.
							for ( rdss.first() ; rdss.inBounds() 	  ; rdss.next() )
							{
                                if (  rdss.getString("maghsad").trim().compareToIgnoreCase(ostan.trim())==0) 
								{
									tvis_nam   =rdss.getString("visit_nam");
									tvis_cod   =rdss.getString("visit_hes");
									sw=false ; 
									// Linear search of the rows gathered so far; sw records
									// whether a row with the same name was found and updated.
									for (new_qds.first() ; new_qds.inBounds() ; new_qds.next())
									{
										if ( new_qds.getString("name").trim().compareToIgnoreCase(tvis_nam.trim())==0)
										{
											new_qds.setBigDecimal("tedad" ,new_qds.getBigDecimal("tedad")  .add(rdss.getBigDecimal("tedad"))) ;
											sw=true;
											break ; 
										}	
									}
									if (sw==false)
									{
											new_qds.insertRow(false);
											new_qds.setString ("name" , tvis_nam   )  ;
											new_qds.setString ("code" , tvis_cod   )  ;
											new_qds.setBigDecimal("tedad" ,rdss.getBigDecimal("tedad"));
									}	
								}	
							}
							// Returns the cursor to the first row before the dataset is handed to
							// the new dialog.
							new_qds.first();
							Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize() ;
							int width=scr_dim.width ;
							// height is 90% of the screen, so the dialog sits at 12% of the width
							// and 9% of the screen height and is 70% wide and 81% high. A 1000x800
							// screen gives height 720, location (120, 72) and size (700, 648).
							int height=scr_dim.height*90/100 ;
							JDialog bon_templat=new ostanha_visitor(null,"inee",true,new_qds) ;
							bon_templat.setLocation(width*12/100 , height*10/100 ); 
							bon_templat.setSize(width*70/100 , height*90/100 ); 
							bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
							bon_templat.setTitle("F2 تغییر برنامه  /  Enter فروشندگان");
							bon_templat.setVisible(true);
							bon_templat=null;
							// Leaves the switch from inside this branch; the else branch reaches
							// the break after it.
							break ;
					   }
					   else
					   {
							// Groups the rdss rows whose maghsad is blank by saheb_nam, summing
							// tedad and mablagh. Example: (X, 1, 100, factno 7) and (X, 2, 50,
							// factno 9) give one row X with code "7", tedad 3 and mablagh 150,
							// because code is set only when the row is inserted.
							for ( rdss.first() ; rdss.inBounds() ;rdss.next() )
							{
                                if (  rdss.getString("maghsad").trim().length() == 0)
								{
									
									tvis_nam   =rdss.getString("saheb_nam").trim();
									// The name is shortened before the merge check, so names that
									// share the same first 30 characters merge into one row.
									tvis_nam   =(tvis_nam.length()>30)? pub_var.substr(tvis_nam,1,30) : tvis_nam ;
									// Read for every matching row, but used only when a new row is
									// inserted.
									tf=rdss.getInt("factno") ; 
									sw=false ; 
									for (new_qds.first() ; new_qds.inBounds() ; new_qds.next())
									{
										if ( new_qds.getString("name").trim().compareToIgnoreCase(tvis_nam.trim())==0)
										{
											new_qds.setBigDecimal("tedad" ,new_qds.getBigDecimal("tedad")  .add(rdss.getBigDecimal("tedad"))) ;
											new_qds.setBigDecimal("mablagh" ,new_qds.getBigDecimal("mablagh").add(rdss.getBigDecimal("mablagh"))) ;
											sw=true;
											break ; 
										}	
									}
									if (sw==false)
									{
											new_qds.insertRow(false);
											// New names are cut to their first 30 characters, the
											// same form that the merge check above compares
											// against.
											new_qds.setString ("name" , ((tvis_nam.trim().length()>30)? pub_var.substr(tvis_nam.trim(),1,30) : tvis_nam.trim() )    )  ;
											new_qds.setString ("code" , String.valueOf(tf) )  ;
											new_qds.setBigDecimal("tedad" ,rdss.getBigDecimal("tedad"));
											new_qds.setBigDecimal("mablagh",rdss.getBigDecimal("mablagh"));
									}	
								}	
							}
							
							new_qds.first();
							Dimension scr_dim=Toolkit.getDefaultToolkit().getScreenSize() ;
							int width=scr_dim.width ;
							int height=scr_dim.height*90/100 ;
							JDialog bon_templat=new ostanha_visitor(null,"inee",true,new_qds) ;
							bon_templat.setLocation(width*12/100 , height*10/100 ); 
							bon_templat.setSize(width*70/100 , height*90/100 ); 
							bon_templat.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
							bon_templat.setTitle("F2 تغییر برنامه  /  Enter فروشندگان");
							bon_templat.setVisible(true);
							bon_templat=null;
							
					   }	
					   break ;	

					   
   					case KeyEvent.VK_SPACE:
						// Cleared before the get_string dialog is shown; the search below reads
						// its text from pub_var.temp_str.
						pub_var.temp_str="";
						JDialog jd=new get_string(null,"نام مورد جستجو", true) ;
						jd.setSize(300,100) ;
						int x=pub_var.Scr_Size.width ;
						int y=pub_var.Scr_Size.height ;
						jd.setLocation(x*15/100,y*50/100) ;
						jd.setVisible(true) ;
						// Scans from the first row. len is the shorter of the trimmed name and
						// trimmed search lengths, and both are compared through pub_var.substr up
						// to len, ignoring case. A search of "ab" against "Abc" uses len 2;
						// against a one-character name it uses len 1.
						qds_list.first() ;
						int len=0 ;
						while (qds_list.inBounds())
						{
							len=(qds_list.getString("name").trim().length()<pub_var.temp_str.trim().length() )?qds_list.getString("name").trim().length() : pub_var.temp_str.trim().length() ;
							if ( pub_var.substr(qds_list.getString("name"),1,len).compareToIgnoreCase ( pub_var.substr(pub_var.temp_str.trim(),1,len))== 0 )
							{
							  	break ; 
						  	}
							qds_list.next() ;
						}
						// With no match the cursor has run past the last row, so it is put back on
						// the first row and row 0 is selected.
						if (qds_list.inBounds()==false)
						{
							JOptionPane.showMessageDialog(null,"این مورد وجود ندارد") ;
							qds_list.first() ;
							jtable.changeSelection(0,3,true,false) ; 
							break ; 
						}
						else
						{
							jtable.changeSelection(qds_list.getRow(),3,true,false) ; 
						}
   						break  ;  
   					case KeyEvent.VK_PAGE_UP:
						// Consumed so the table's own paging does not also run; the dataset cursor
						// moves line_per_page rows instead.
						e.consume() ; 
						for (j=1 ; j<=line_per_page ; j++ )
								qds_list.prior() ;
					    break ; 
   					case KeyEvent.VK_PAGE_DOWN:
						e.consume() ; 
						for (j=1 ; j<=line_per_page ; j++ )
								qds_list.next() ;
						break ; 
   					case KeyEvent.VK_END:
						 e.consume() ; 
                         // Moves only when the dataset has at least one row.
                         if (qds_list.getRowCount()>=1)
						    qds_list.last() ;
						break ; 
   					case KeyEvent.VK_HOME:
						 e.consume() ; 
                         if (qds_list.getRowCount()>=1) 
							qds_list.first() ;
						break ; 
   					case KeyEvent.VK_DELETE:
						 // Consumed so the table does nothing with this key.
						 e.consume() ; 
						break ; 
					case KeyEvent.VK_ESCAPE:
						// Clears the shared pub_var values before closing through exit_proc, the
						// same path as closing the window.
						pub_var.temp_int=0 ;
						pub_var.temp_str="";
						exit_proc() ;
					 break ; 
   					case KeyEvent.VK_DOWN:
						  // Consumed on the last row, so the key has no effect there.
						  if (qds_list.getRow() == qds_list.getRowCount()-1 )
                          {
							  e.consume() ; 
						  }
						break ; 
   					case KeyEvent.VK_F2:
						// Puts the selection back on the current row, column 3.
						jtable.changeSelection(qds_list.row(),3,false,true);
  						break ; 
   				}
  		 	}
   			public void keyReleased(KeyEvent e)
   			{
   			}
   		});
  		
      	// Each renderer keeps one label and returns it for every cell of its column, so each
      	// column gets its own label.
      	JLabel ted_lable=new JLabel(" ");
  	  	c_tedad.setCellRenderer(new MablaghRender(ted_lable)) ;

      	JLabel mab_lable=new JLabel(" ");
   	  	c_mablagh.setCellRenderer(new MablaghRender(mab_lable)) ;

        JLabel bar_lable=new JLabel(" ");
     	c_barnam.setCellRenderer(new MablaghRender(bar_lable)) ;

        JLabel kas_lable=new JLabel(" ");
     	c_kasri.setCellRenderer(new MablaghRender(kas_lable)) ;
        
      	JLabel nam_lable=new JLabel(" ");
  	  	c_name.setCellRenderer(new PersianRender(nam_lable)) ;
        
        // Only the barname column gets this yellow right-to-left text field as its editor; its
        // edits are written back when exit_proc saves.
        JTextField tf_bar=new JTextField();
        tf_bar.setBackground(Color.yellow);
        tf_bar.setForeground(Color.black);
        tf_bar.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_bar.setFont(pub_var.times_plain18);
        tf_bar.setOpaque(true) ; 
        DefaultCellEditor dce_bar = new DefaultCellEditor(tf_bar);

        c_barnam.setCellEditor(dce_bar) ;
        
     	addWindowListener(new WindowAdapter()
   		{
   			// Closing the window goes through exit_proc, the same path as Escape.
   			public void windowClosing(WindowEvent e)
   			{
				exit_proc() ;
    		}
   			public  void windowActivated(WindowEvent e)
   			{
				// Returns focus to the table whenever the dialog is activated, so the key listener
				// above receives key presses.
				jtable.requestFocus(true) ; 
   			}
		});
		
	}
	
 	/**
 	 * Draws a name with one leading space, or a blank for null. Unselected cells are yellow on
 	 * pub_var.jigari, selected cells black on abi_brith, and the selected cell with focus black on
 	 * orange.
 	 */
 	public class PersianRender implements TableCellRenderer
    {
        JLabel n_lable ; 
        public PersianRender(JLabel in_lable)
        {
            n_lable=in_lable ; 
			n_lable.setOpaque(true) ; 
			n_lable.setFont(pub_var.times_plain18) ; 
			n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			// Right-aligned, so the Persian names line up on the right.
			n_lable.setHorizontalAlignment(SwingConstants.RIGHT) ; 
        }
        public Component getTableCellRendererComponent(JTable table, Object val,      boolean isSelected, boolean hasFocus, int row, int column)
        {
           if (val != null && val.toString() !=null     )
           {
              n_lable.setText(" "+ val.toString() );
           }
           else
           {
              n_lable.setText("          ");
           }
           if (isSelected==true)
           {
              n_lable.setForeground(Color.black) ;
              n_lable.setBackground(abi_brith)   ;
              if (hasFocus==true)
              {
                n_lable.setForeground(Color.black)  ;
                n_lable.setBackground(Color.orange) ;
              }
           }
           else
           {
              n_lable.setForeground(Color.yellow)  ;
              n_lable.setBackground(pub_var.jigari)   ;
           }
           	return n_lable ;
        }
    }// PersianRender
	
 	/**
 	 * Same colour rules as PersianRender, but the text is centred, drawn in pub_var.farsi21 and
 	 * shown without a leading space.
 	 */
 	public class english_render implements TableCellRenderer
    {
        JLabel e_lable ; 
        public english_render(JLabel en_lable)
        {
            e_lable=en_lable ; 
			e_lable.setOpaque(true) ; 
			e_lable.setFont(pub_var.farsi21) ; 
			e_lable.setHorizontalAlignment(SwingConstants.CENTER) ;
        }
        public Component getTableCellRendererComponent(JTable table, Object val,
                                                      boolean isSelected, boolean hasFocus, int row, int column)
        {
           
            if (val != null && val.toString() !=null     )
            {
                e_lable.setText( val.toString() );
           }
           else
           {
              e_lable.setText("              ");
           }
           if (isSelected==true)
           {
              e_lable.setForeground(Color.black) ; 
              e_lable.setBackground(abi_brith)   ;
			  if (hasFocus==true)
              {
                e_lable.setForeground(Color.black) ;
                e_lable.setBackground(Color.orange)   ;
              }
           }
           else
           {
              e_lable.setForeground(Color.yellow) ;  ;
              e_lable.setBackground(pub_var.jigari)   ;
           }
           
     	return e_lable ;
        }
    }// english_render	

    /**
     * Draws a number right-aligned: the cell text is parsed with Double.valueOf and formatted with
     * nf plus a trailing space, so 1234567 shows as "1,234,567 " in a locale that groups with
     * commas.
     */
    public class MablaghRender implements TableCellRenderer
    {
        JLabel d_lable ; 
        public MablaghRender(JLabel in_lable)
        {
            d_lable=in_lable ; 
			d_lable.setOpaque(true) ; 
			d_lable.setFont(pub_var.adad25) ; 
			d_lable.setHorizontalAlignment(SwingConstants.RIGHT) ;
        }
        public Component getTableCellRendererComponent(JTable table, Object val,
                                                      boolean isSelected, boolean hasFocus, int row, int column)
        {
           if (val != null && val.toString() !=null )
           {
                d_lable.setText(val.toString());
          }
           else
           {
              d_lable.setText("          ");
           }
           // Blank text, including the null case, skips parsing; text that is not a number makes
           // Double.valueOf throw NumberFormatException.
           if (d_lable.getText().trim().length()!=0)
	            d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) +" ") ;
           if (isSelected==true)
           {
              d_lable.setForeground(Color.black) ; 
              d_lable.setBackground(abi_brith)   ;
			   if (hasFocus==true)
              {
                d_lable.setForeground(Color.black) ;
                d_lable.setBackground(Color.orange)   ;
              }
           }
           else
           {
              d_lable.setForeground(Color.yellow)  ;
              d_lable.setBackground(pub_var.jigari)   ;
           }
           return d_lable ;
        }
    }// MablaghRender

   /**
    * Shows the value's plain text, centred in pub_var.adad23, with the same colour rules as the
    * other renderers.
    */
   public class AdadRender implements TableCellRenderer
    {
        JLabel a_lable ; 
        public AdadRender(JLabel in_lable)
        {
            a_lable=in_lable ; 
			a_lable.setOpaque(true) ; 
			a_lable.setFont(pub_var.adad23) ; 
			a_lable.setHorizontalAlignment(SwingConstants.CENTER) ;
        }
        public Component getTableCellRendererComponent(JTable table, Object val,
                                                      boolean isSelected, boolean hasFocus, int row, int column)
        {
           
            if (val != null && val.toString() !=null     )
            {
                a_lable.setText( val.toString() );
           }
           else
           {
              a_lable.setText("          ");
           }
           if (isSelected==true)
           {
              a_lable.setForeground(Color.black) ; 
              a_lable.setBackground(abi_brith)   ;
			  if (hasFocus==true)
              {
                a_lable.setForeground(Color.black) ;
                a_lable.setBackground(Color.orange);
              }
           }
           else
           {
              a_lable.setForeground(Color.yellow) ;  ;
              a_lable.setBackground(pub_var.jigari)   ;
           }
            return a_lable ;
        }
   }// AdadRender

/*---------------------------|  Exit_proc	|---------------------------------*/
   
   public void exit_proc()
   {
		// Saves the changes made in qds_list, such as barname edits, before closing it, then
		// empties and disposes the dialog.
		qds_list.saveChanges() ;
		qds_list.close() ; 
		inee.getContentPane().removeAll() ; 
		inee.dispose() ; 
		System.gc() ; 
	}

/*------------------------------|  calcul_jam	|---------------------------------*/

    private void calcul_jam()
    {
		// Each total starts at zero and adds one row's value at a time; rows with tedad 2 and 3
		// give a tedad total of 5, shown through nf.
		BigDecimal ted=BigDecimal.ZERO ; 
		BigDecimal mab=BigDecimal.ZERO ; 
		BigDecimal bar=BigDecimal.ZERO ; 
		BigDecimal kas=BigDecimal.ZERO ; 

		for ( qds_list.first() ; qds_list.inBounds() ; qds_list.next() )
		{
			ted=ted.add(qds_list.getBigDecimal("tedad")) ;
			mab=mab.add(qds_list.getBigDecimal("mablagh")) ;
			bar=bar.add(qds_list.getBigDecimal("barname")) ;
			kas=kas.add(qds_list.getBigDecimal("kasri")) ;
		}
		// Puts the cursor back on the first row after the summing loop has run past the end.
		qds_list.first() ;
		tot_ted.setText(nf.format(ted))  ;
		tot_mab.setText(nf.format(mab))  ;
		tot_bar.setText(nf.format(bar))  ;
		tot_kas.setText(nf.format(kas))  ;
	}

}
