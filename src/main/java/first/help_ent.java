/*
 * Builds a dialog that lists one row for each distinct positive factno found in the table named by
 * file_name. The row shows quantity, destination store, item name, date and number, and a footer
 * label shows the total quantity. The constructor runs jbInit. jbInit fills qds_help through
 * read_data, then sets up the JdbTable columns, cell renderers, footer labels and the key and
 * window listeners. Enter puts the current row's factno into pub_var.temp_int and closes the
 * dialog. Escape and window closing also close it through exit_proc. The three renderer classes
 * record the selected row and focused column in the shared rowno and colno fields.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.please_wait;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

// ***********************************************************************************************************************************************
public class help_ent extends JDialog
{int line_per_page=16;
/**
 * rowno and colno are set by every renderer whenever it paints a selected cell, so they follow the
 * table's selection.
 */
int rowno=0,colno=0,item_no=0;
 JPanel jpanel1 = new JPanel();
 TableScrollPane scrollPane1 =new TableScrollPane();
 JPanel jPanel2 = new JPanel();
 BorderLayout borderLayout1 = new BorderLayout();
 /**
  * qds_help is filled row by row in read_data, bound to jdbtable1, and read by the Enter, paging,
  * Home and End keys.
  */
 QueryDataSet qds_help =new QueryDataSet();
 JdbTable jdbtable1 = new JdbTable();
 /**
  * inee is this same dialog; exit_proc clears its content pane through this reference.
  */
 JDialog inee=this;
NumberFormat nf=NumberFormat.getInstance();
 JLabel tot_ted=new JLabel("");
/**
 * These column objects are built once in jbInit and passed to setCustomColumns again on every
 * header click.
 */
TableColumn c_tedad,c_factdate,c_factno,c_user_nam,c_user_date;
 Color abi=new Color(0,0,160),abi_brith=new Color(205,205,255);

/**
 * x and y are reused as scratch values for widths and positions taken from the screen size.
 */
int x=0,y=0;
String file_name="";
 
 public help_ent(Frame frame, String title, boolean modal)
  {super(frame, title, modal);
  // The table name is padded with spaces because it is joined straight into the SQL text between
  // "from" and "where".
  file_name=" "+"enteghal"+" ";
  try
  {jbInit();
  pack();}
  catch(Exception ex)
  {ex.printStackTrace();}
  }
 private void jbInit() throws Exception
  {
scrollPane1.setBackground(pub_var.jigari.brighter());
 scrollPane1.getViewport().setBackground(pub_var.jigari);
 jdbtable1.setBackground(pub_var.abi);
 jpanel1.setLayout(borderLayout1);
 getContentPane().add(jpanel1);
 //***************
JDialog pw=null;
// The wait dialog is created only when test_http is true; the dispose call below uses the same
// test, so pw is non-null there as long as test_http gives the same answer both times.
if(pub_var.test_http()==true)
 {pw= new please_wait(null,"خواندن اطلاعات",false);
 pw.setVisible(true);
 // update paints the wait dialog right away, so its text is visible before the blocking database
 // reads in read_data begin.
 pw.update(pw.getGraphics());}
 
 item_no=0;
 // read_data must run before the column setup below, because it binds qds_help to the table and
 // sets the total label.
 read_data("","");
 
 if(pub_var.test_http()==true)
 {pw.dispose();}
 
 jdbtable1.getTableHeader().setFont(pub_var.times_plain20);
 jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
 jdbtable1.setFont(pub_var.times_bold16);
 jdbtable1.setGridColor(Color.white.darker());
 jdbtable1.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
 jdbtable1.setRowHeight(35);
 jdbtable1.setIntercellSpacing(new Dimension(3, 3));
 jdbtable1.setPopupMenuEnabled(false);
 jdbtable1.setColumnSortEnabled(true);
 jdbtable1.setForeground(Color.white);
 //*******************************************************
 //Set Column Width
 x = Toolkit.getDefaultToolkit().getScreenSize().width;
 // create tablecolumn objects
 c_tedad = new TableColumn(0);
 c_tedad.setHeaderValue("تعداد");
 c_tedad.setPreferredWidth(x/6);
 
 c_user_date = new TableColumn(1);
 c_user_date.setHeaderValue("انبار مقصد");
 c_user_date.setPreferredWidth(x/5);
 
 c_user_nam = new TableColumn(2);
 c_user_nam.setHeaderValue("نام کالا");
 c_user_nam.setPreferredWidth(x/5);
 
 c_factdate = new TableColumn(3);
 c_factdate.setHeaderValue("تاریخ");
 c_factdate.setPreferredWidth(x/10);
 
 c_factno = new TableColumn(4);
 c_factno.setHeaderValue("شماره");
 c_factno.setPreferredWidth(x/10);
 
 // Data-set columns 0–4 follow the select order (tot_ted, be_bon_name, be_nam, factdate, factno)
 // and map to the five custom columns in that order.
 jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},
                            new TableColumn[] {c_tedad,c_user_date,c_user_nam,c_factdate,c_factno}));
   //*******************************************************
 
 
 scrollPane1.getViewport().add(jdbtable1);
 scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
 scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

 jpanel1.setBackground(Color.LIGHT_GRAY);
 jPanel2.setBackground(Color.LIGHT_GRAY);
 tot_ted.setOpaque(true);tot_ted.setFont(pub_var.adad25);
 tot_ted.setPreferredSize(new Dimension(150,30));
 tot_ted.setForeground(Color.BLACK);
 tot_ted.setBackground(Color.orange.darker());
 tot_ted.setHorizontalAlignment(JLabel.RIGHT);
 tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
 
 //*** footer layout
 x=pub_var.Scr_Size.width;y=pub_var.Scr_Size.height;
 // The footer uses 60% of the screen width and 90% of its height; on 1920x1080, x=1152 and y=972,
 // so the layout is 1152 by 74 pixels.
 x=(x*600/1000);
 y=(y*900/1000);
 jPanel2.setLayout(new XYLayout(x,y/13));
 
 // On 1920x1080 the total label sits at left 403, top 972/30-5=27, and is 230 pixels wide.
 jPanel2.add(tot_ted,new XYConstraints(x*35/100,y/30-5,x/5, -1));
 
 JLabel jbl1=new JLabel("F8 = چاپ");
 jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
 jbl1.setFont(pub_var.times_plain20);
 jbl1.setHorizontalAlignment(JLabel.CENTER);
 // x is reset to the full screen width, so this label is placed at 70% of the screen rather than
 // 70% of the footer; on 1920 that is left 1344, width 213.
 x=pub_var.Scr_Size.width;
 jPanel2.add(jbl1,new XYConstraints(x*70/100,y/30-5,x/9, -1));
 
 JLabel jbl2=new JLabel("F2 = فیلتر");
 jbl2.setBorder(BorderFactory.createRaisedBevelBorder());
 jbl2.setFont(pub_var.times_plain20);
 jbl2.setHorizontalAlignment(JLabel.CENTER);
 x=pub_var.Scr_Size.width;
 jPanel2.add(jbl2,new XYConstraints(x*55/100,y/30-5,x/9, -1));
 
 //****
 getContentPane().add(jpanel1, BorderLayout.NORTH);
 getContentPane().add(scrollPane1, BorderLayout.CENTER);
 getContentPane().add(jPanel2, BorderLayout.SOUTH);
 
 jdbtable1.setOpaque(true);scrollPane1.setOpaque(true);
 jpanel1.setOpaque(true);jPanel2.setOpaque(true);
 // Sorting is enabled, so clicking the header sorts the table; the handler then re-applies the
 // custom columns and selects the first cell.
 jdbtable1.getTableHeader().addMouseListener(new MouseAdapter()
  {public void mouseClicked(MouseEvent e)
   {jdbtable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4},
                            new TableColumn[] {c_tedad,c_user_date,c_user_nam,c_factdate,c_factno}));
   jdbtable1.changeSelection(0,0,false,true);
  }
  } );

 jdbtable1.addKeyListener(new KeyAdapter()
  {public void keyPressed(KeyEvent e)
   {switch(e.getKeyCode())
   {case KeyEvent.VK_F2:
    {e.consume();break;
    }
   // With at least one row, Enter stores the current row's factno for the caller and closes the
   // dialog; on an empty data set it does nothing.
   case KeyEvent.VK_ENTER:
    {if(qds_help.rowCount()!=0)
     {pub_var.temp_int=qds_help.getInt("factno");
     exit_proc();}
    break;
    }
   // Page Up moves the data-set cursor back line_per_page (16) rows by calling prior once per row;
   // the table selection follows the cursor.
   case KeyEvent.VK_PAGE_UP:
    {
    e.consume();
    for(int j=1;j<=line_per_page;j++)
     {qds_help.prior();}
    break;
    }	
   case KeyEvent.VK_ESCAPE:
    {exit_proc();break;
    }
   case KeyEvent.VK_PAGE_DOWN:
     {e.consume();
     for(int j=1;j<=line_per_page;j++)
      {qds_help.next();}
     break;
    }
   case KeyEvent.VK_HOME:
    {e.consume();
    if(qds_help.getRowCount()>=1)
     {qds_help.first();}
    break;
    }
   case KeyEvent.VK_END:
    {e.consume();
    if(qds_help.getRowCount()>=1)
     {qds_help.last();}
    break;
    }
   // getRow is zero-based, so on the last row Down is consumed and the selection stays put.
   case KeyEvent.VK_DOWN:
    {if(qds_help.getRow()==qds_help.getRowCount()-1)
    e.consume();
    break;
    }
   }
   }
   public void keyReleased(KeyEvent e)
   {
   }
   });

// Each column gets its own label, because a renderer hands back that one label for every cell it
// paints in its column.
JLabel ted_lable=new JLabel(" ");
c_tedad.setCellRenderer(new MablaghRender(ted_lable));

JLabel factdate_lable=new JLabel(" ");
c_factdate.setCellRenderer(new AdadRender(factdate_lable));

JLabel factno_lable=new JLabel(" ");
c_factno.setCellRenderer(new AdadRender(factno_lable));

JLabel user_nam_lable=new JLabel(" ");
c_user_nam.setCellRenderer(new PersianRender(user_nam_lable));

JLabel user_date_lable=new JLabel(" ");
c_user_date.setCellRenderer(new AdadRender(user_date_lable));

 this.addWindowListener(new WindowAdapter()
  {public void windowClosing(WindowEvent e)
   {exit_proc();}
   // Each time the window becomes active, focus returns to the table and the first cell is
   // selected.
   public void windowActivated(WindowEvent e)
    {jdbtable1.requestFocus(true);jdbtable1.changeSelection(0,0,false,true);}
   });
  }
//***********************************************************************************************************************************************
public class PersianRender implements TableCellRenderer 
{
JLabel n_lable;
/**
 * Right-to-left orientation and right alignment keep the Persian text readable.
 */
public PersianRender(JLabel in_lable)
 {n_lable=in_lable;
 n_lable.setOpaque(true);
 n_lable.setFont(pub_var.times_plain18);
 n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT); 
 n_lable.setHorizontalAlignment(JLabel.RIGHT);
 }

/**
 * Text gets a leading space; a null value shows blanks. Selected cells are black on light blue and
 * record their row (and their column when focused); other cells are yellow on pub_var.jigari.
 */
public Component getTableCellRendererComponent(JTable table, Object val,
                                               boolean isSelected, boolean hasFocus,
                                               int row, int column) 
 {if(val!=null)
  {if(val.toString() !=null)
  {n_lable.setText(" "+val.toString());}
  else
  {n_lable.setText("          ");} 
  }else{n_lable.setText("          ");}
  //**************
  if (isSelected)
  {n_lable.setForeground(Color.black);
   n_lable.setBackground(abi_brith);
   rowno=row;
   if(hasFocus==true){colno=column;}
  }else 
  {n_lable.setForeground(Color.yellow);
   n_lable.setBackground(pub_var.jigari);
  }
 //**************** 
 return n_lable;
}
}
//***********************************************************************************************************************************************
public class MablaghRender implements TableCellRenderer 
{
JLabel d_lable;
/**
 * Renders quantities with the large adad25 font, right-aligned.
 */
public MablaghRender(JLabel in_lable)
{d_lable=in_lable;
 d_lable.setOpaque(true);
 d_lable.setFont(pub_var.adad25);
 d_lable.setHorizontalAlignment(JLabel.RIGHT);
 }

public Component getTableCellRendererComponent(JTable table, Object val,
                                               boolean   isSelected,
                                               boolean   hasFocus,
                                               int       row,
                                               int       column) 
 {if(val!=null)
  {if(val.toString() !=null)
  {d_lable.setText(val.toString());}
  else
  {d_lable.setText("          ");} 
  }else{d_lable.setText("          ");}
  //****
  if(d_lable.getText().trim().length()!=0)
   {d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");}
  //**************
  if (isSelected)
  {d_lable.setForeground(Color.black);d_lable.setBackground(abi_brith);
  rowno=row;
  if(hasFocus==true){colno=column;}
  }else 
  { d_lable.setForeground(Color.yellow);
   d_lable.setBackground(pub_var.jigari);
  }
 return d_lable;
}
}
//***********************************************************************************************************************************************
public class AdadRender implements TableCellRenderer 
{
JLabel a_lable;
/**
 * Shows the value's text unchanged and centered; it is used for the date, number and
 * destination-store columns.
 */
public AdadRender(JLabel in_lable)
 {a_lable=in_lable;
 a_lable.setOpaque(true);
 a_lable.setFont(pub_var.adad23);
 a_lable.setHorizontalAlignment(JLabel.CENTER);
 }
public Component getTableCellRendererComponent(JTable table, Object val,
                                               boolean   isSelected,
                                               boolean   hasFocus,
                                               int       row,
                                               int       column) 
 {if(val!=null)
  {if(val.toString() !=null)
  {a_lable.setText(val.toString());}
  else
  {a_lable.setText("          ");} 
  }else{a_lable.setText("          ");}
  //**************
  if (isSelected)
  {a_lable.setForeground(Color.black);
  a_lable.setBackground(abi_brith);
  rowno=row;
  if(hasFocus==true){colno=column;}
  }else 
  {a_lable.setForeground(Color.yellow);
   a_lable.setBackground(pub_var.jigari);
  }
 //**************** 
 return a_lable;
}
}
//***********************************************************************************************************************************************
 private void read_data(String cod1,String cod2)
  {qds_help.close();
   
 // sw is the loop flag for both loops below; temp_factno holds the invoice number being copied.
 boolean sw=true;int temp_factno=0;
 // Opening with factno = -1, outside the positive numbers read below, gives qds_help its five
 // columns before rows are inserted; any error while opening is ignored.
 pub_var.query(qds_help," select tot_ted "+" ,"+"be_bon_name "+" ,"+"be_nam "+" ,"+"factdate "+" ,"+"factno "+" "+" from "+file_name+" where factno="+-1);
 try
 {qds_help.open();
 qds_help.setRowId("factno",true);
 }catch (Exception e)
 {}
 //*********************
QueryDataSet temp1=new QueryDataSet();
try
	    	
        {sw=true;
// Collects each positive factno once; every value then drives one query in the loop.
pub_var.query(temp1," select distinct"+" "+"factno"+" "+" from "+file_name+" where factno >0 ");
temp1.open();
temp1.setRowId("factno",true);
temp_factno=0;
// With no numbers found, sw is false and the copy loop is skipped.
if(temp1.rowCount()==0)
  {sw=false;}
 temp1.first(); 
while (sw==true)
{temp_factno=temp1.getInt("factno");
QueryDataSet temp2=new QueryDataSet();
temp2.close();
// Only the first returned record is copied, so each factno gives at most one row in qds_help even
// when several records share it.
pub_var.query(temp2," select tot_ted "+" ,"+"be_bon_name "+" ,"+"be_nam "+" ,"+"factdate "+" ,"+"factno "+" "+" from "+file_name+" where factno="+temp_factno);
temp2.open();temp2.setRowId("factno",true);
 if(temp2.rowCount()>=1)
 {temp2.first();
 qds_help.insertRow(false);
 qds_help.setBigDecimal("tot_ted",temp2.getBigDecimal("tot_ted"));
 qds_help.setString("factdate",temp2.getString("factdate"));
 qds_help.setInt("factno",temp2.getInt("factno"));
 qds_help.setString("be_nam",temp2.getString("be_nam"));
 qds_help.setString("be_bon_name",temp2.getString("be_bon_name"));}
 // next returns false after the last number, which ends the loop.
 sw=temp1.next();
 }//while (sw==true) 
 //*********************
 jdbtable1.setDataSet(qds_help);
 qds_help.open();
 // The row id is set on column 0, which is tot_ted in the select order.
 qds_help.setRowId(qds_help.getColumn(0).getColumnName(),true);
 // Sums tot_ted over all rows; for rows of 5, 2 and 10 the label shows 17 formatted by nf.
 BigDecimal tted= new BigDecimal(0);
 sw=true;
 if (qds_help.getRowCount()==0)
 sw=false;
 qds_help.first();
 while (sw==true)
 {tted=tted.add(qds_help.getBigDecimal("tot_ted"));
 sw= qds_help.next();}

 tot_ted.setText(nf.format(tted));
 }catch(Exception ex)
 {JOptionPane.showMessageDialog(null,"read_data"+" "+"("+ex.getMessage()+")");}
 
 }
//****************************************************************************************************************************************
public void exit_proc()
 {qds_help.close();inee.getContentPane().removeAll();dispose();System.gc();}
//****************************************************************************************************************************************
private void calcul_jam()
 {BigDecimal tedad=new BigDecimal(0);
 boolean sw=true;
 if(qds_help.getRowCount()==0)
 {sw=false;}
 qds_help.first();
 while(sw==true)
  {tedad=tedad.add(qds_help.getBigDecimal("tedad"));
   sw=qds_help.next();
  }
 tot_ted.setText(nf.format(tedad));
 }
//****************************************************************************************************************************************
}//class help_ent extends JDialog
//***************************************************************************************************************************************
