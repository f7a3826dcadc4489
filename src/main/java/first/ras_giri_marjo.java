/*
 * Shows a modal dialog that lists cheques taken from a dataset passed in by the caller and works
 * out an amount-weighted average date for them. The constructor calls jbInit, which copies every
 * row whose tike is non-blank into ras_query through read_tiked_data. Eval_Ras then sets each
 * row's roz to the day count from the earliest sodor, and puts the average date in tot_ras and the
 * day count in tol_kol. The buttons print the list, or rerun the average against collection dates
 * (Eval_Ras_vos) or spending dates (Eval_Ras_kha). Only one of those two can run, because each
 * rewrites and deletes rows of ras_query in place. exit_proc leaves tot_ras's text in
 * pub_var.temp_str for the caller.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.please_wait;
import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chape_ras;

import variables.pub_var;

/**
 * The dialog owns ras_query and both renderers, and it changes only its own local copy of the
 * rows. origin_query is only read.
 */
public class ras_giri_marjo extends JDialog
{
 /**
  * Number of rows that PAGE_UP and PAGE_DOWN move the dataset cursor.
  */
 int line_per_page = 10;
 /**
  * Both renderers write rowno and colno while painting a selected cell, so they end up holding the
  * last selected row painted and its focused column.
  */
 int rowno = 0;
 int colno = 0;
	/**
	 * Set to true by Eval_Ras_vos or Eval_Ras_kha. Once it is set, both buttons only show a
	 * message, because the dates and rows they would work from have already been overwritten.
	 */
	boolean sw=false;
	JPanel jpanel1 = new JPanel();
	TableScrollPane scrollPane1 = new TableScrollPane();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JdbTable ras_table = new JdbTable();
	/**
	 * A local working copy bound to ras_table. Its rows are inserted here and never come from the
	 * where clause in jbInit.
	 */
	QueryDataSet ras_query = new QueryDataSet();
	/**
	 * Supplied by the caller. It must have the columns tike, radif, mablagh, sodor, sarresid and
	 * sanad_bank, which read_tiked_data reads.
	 */
	QueryDataSet origin_query = new QueryDataSet();
	JDialog inee = this;        
	/**
	 * Uses the default locale, so mablagh is grouped according to that locale, for example 1500000
	 * shown as 1,500,000.
	 */
	NumberFormat nf = NumberFormat.getInstance();
	JLabel tot_mab=new JLabel("");
	JLabel tot_ras=new JLabel("");
	JLabel tol_kol=new JLabel("");
	JButton jbl1=new JButton(" چاپ ");
	JButton jbl2=new JButton(" راس وصول ");
	JLabel tot_vos=new JLabel("");
	JLabel tol_kol_vos=new JLabel("");

	JButton jbl3=new JButton(" راس خرج");
	JLabel tot_kha=new JLabel("");
	JLabel tol_kol_kha=new JLabel("");

	TableColumn c_radif;
	TableColumn c_sodor;
	TableColumn c_sarresid;
	TableColumn c_mablagh;
	TableColumn c_roze;
	TableColumn c_datef;
	Color abi = new Color(0,0,160);
	Color abi_brith=new Color(205,205,255);

	public ras_giri_marjo(Frame frame, String name, boolean flag,QueryDataSet nqs)
	{
  super(frame, name, flag);
  origin_query=nqs;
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

	private void jbInit() 
		throws Exception
	{
        
		scrollPane1.setBackground(pub_var.jigari.brighter());
		scrollPane1.getViewport().setBackground(pub_var.jigari);
		ras_table.setBackground(pub_var.abi);
		
		jpanel1.setLayout(borderLayout1);
		getContentPane().add(jpanel1);
		// The where clause radif=-1 is used only to open ras_query with ras's column layout.
		// read_tiked_data then inserts the displayed rows.
		pub_var.query(ras_query,"select  radif ,sodor ,sarresid ,datef ,mablagh ,roz  ,tike  from ras  where radif=-1 ");
		ras_table.setDataSet(ras_query);
		ras_query.open();
		// Makes radif the row id column of the dataset.
		ras_query.setRowId("radif",true);

// Must run after ras_query is open and before Eval_Ras, which reads the inserted rows and also
// writes tot_ras and tol_kol.
read_tiked_data();
Eval_Ras();

		ras_table.getTableHeader().setFont(pub_var.times_plain20);
		ras_table.getTableHeader().setBackground(Color.gray.brighter());
		ras_table.setFont(pub_var.times_bold16);
        ras_table.setGridColor(Color.white.darker());
    ras_table.setBorder(BorderFactory.createLineBorder(Color.cyan,1));
		ras_table.setRowHeight(30);
		ras_table.setIntercellSpacing(new Dimension(3, 3));
		ras_table.setPopupMenuEnabled(false);
		ras_table.setColumnSortEnabled(true);
		ras_table.setForeground(Color.white);
      
		c_radif=new TableColumn(0);
		c_radif.setHeaderValue("ردیف");
		c_radif.setPreferredWidth(80);
		
		c_sodor=new TableColumn(1);
		c_sodor.setHeaderValue("صدور");
		c_sodor.setPreferredWidth(90);
		c_sarresid=new TableColumn(2);
		c_sarresid.setHeaderValue("سررسید");
		c_sarresid.setPreferredWidth(90);
		
		c_datef=new TableColumn(3);
		c_datef.setHeaderValue("تاریخ وصول ");
		c_datef.setPreferredWidth(100);

		c_mablagh=new TableColumn(4);
		c_mablagh.setHeaderValue("مبلغ چک");
		c_mablagh.setPreferredWidth(230);

		c_roze=new TableColumn(5);
		c_roze.setHeaderValue("روز");
		c_roze.setPreferredWidth(85);

		// Model indexes 0 to 5 follow the select order radif, sodor, sarresid, datef, mablagh,
		// roz. Index 6, tike, is hidden, so each header sits over the matching column.
		ras_table.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5},new TableColumn[] {c_radif,c_sodor,c_sarresid,c_datef,c_mablagh,c_roze}));
		ras_table.setHiddenColumns(new int[] {6});

		scrollPane1.getViewport().add(ras_table);
		scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        
		jpanel1.setBackground(Color.LIGHT_GRAY);
		jPanel2.setBackground(Color.LIGHT_GRAY);


tot_mab.setOpaque(true);
tot_mab.setFont(pub_var.adad25);
tot_mab.setPreferredSize(new Dimension(400,30));
tot_mab.setForeground(Color.BLACK);
tot_mab.setBackground(Color.orange.darker());
tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

tot_ras.setOpaque(true);
tot_ras.setFont(pub_var.adad25);
tot_ras.setPreferredSize(new Dimension(150,30));
tot_ras.setForeground(Color.BLACK);
tot_ras.setBackground(Color.orange.darker());
tot_ras.setHorizontalAlignment(SwingConstants.CENTER);
tot_ras.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

tot_vos.setOpaque(true);
tot_vos.setFont(pub_var.adad25);
tot_vos.setPreferredSize(new Dimension(150,30));
tot_vos.setForeground(Color.BLACK);
tot_vos.setBackground(Color.orange.darker());
tot_vos.setHorizontalAlignment(SwingConstants.CENTER);
tot_vos.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

tol_kol.setOpaque(true);
tol_kol.setFont(pub_var.adad25);
tol_kol.setPreferredSize(new Dimension(150,30));
tol_kol.setForeground(Color.BLACK);
tol_kol.setBackground(Color.orange.darker());
tol_kol.setHorizontalAlignment(SwingConstants.CENTER);
tol_kol.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

tol_kol_vos.setOpaque(true);
tol_kol_vos.setFont(pub_var.adad25);
tol_kol_vos.setPreferredSize(new Dimension(150,30));
tol_kol_vos.setForeground(Color.BLACK);
tol_kol_vos.setBackground(Color.orange.darker());
tol_kol_vos.setHorizontalAlignment(SwingConstants.CENTER);
tol_kol_vos.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

tot_kha.setOpaque(true);
tot_kha.setFont(pub_var.adad25);
tot_kha.setPreferredSize(new Dimension(150,30));
tot_kha.setForeground(Color.BLACK);
tot_kha.setBackground(Color.orange.darker());
tot_kha.setHorizontalAlignment(SwingConstants.CENTER);
tot_kha.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

tol_kol_kha.setOpaque(true);
tol_kol_kha.setFont(pub_var.adad25);
tol_kol_kha.setPreferredSize(new Dimension(150,30));
tol_kol_kha.setForeground(Color.BLACK);
tol_kol_kha.setBackground(Color.orange.darker());
tol_kol_kha.setHorizontalAlignment(SwingConstants.CENTER);
tol_kol_kha.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));


// Panel geometry scales with the screen. For example, a 1920x1080 screen gives x=1248 and y=972,
// so the panel is 972/6+20=182 high.
int x=pub_var.Scr_Size.width;
int y=pub_var.Scr_Size.height;
x=x*650/1000;
y=y*900/1000;

jPanel2.setLayout(new XYLayout(x,y/6+20));

 // With y=972 the three label rows sit at tops 27, 62 and 97 (32-5, 32+30, 32+65). Their left
 // edges are 25%, 50% and 85% of x, which is 312, 624 and 1060.
 jPanel2.add(tot_ras,new XYConstraints(x*25/100,y/30-5,x/5-10,-1));
 jPanel2.add(tot_mab,new XYConstraints(x*50/100,y/30-5,x/3,-1));
 jPanel2.add(tol_kol,new XYConstraints(x*85/100,y/30-5,x/5-10,-1));

 jPanel2.add(tot_vos,new XYConstraints(x*25/100,y/30+30,x/5-10,-1));
 jPanel2.add(tol_kol_vos,new XYConstraints(x*85/100,y/30+30,x/5-10,-1));

 jPanel2.add(tot_kha,new XYConstraints(x*25/100,y/30+65,x/5-10,-1));
 jPanel2.add(tol_kol_kha,new XYConstraints(x*85/100,y/30+65,x/5-10,-1));

				jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
				jbl1.setFont(pub_var.times_plain20);
				jbl1.setHorizontalAlignment(SwingConstants.CENTER);

				jbl2.setBorder(BorderFactory.createRaisedBevelBorder());
				jbl2.setFont(pub_var.times_plain20);
				jbl2.setHorizontalAlignment(SwingConstants.CENTER);

				jbl3.setBorder(BorderFactory.createRaisedBevelBorder());
				jbl3.setFont(pub_var.times_plain20);
				jbl3.setHorizontalAlignment(SwingConstants.CENTER);
         
 // The three buttons sit in a column at the left edge, each on the same row as the labels it
 // fills.
 jPanel2.add(jbl1,new XYConstraints(10,y/30-5,x/5-10,-1));
 jPanel2.add(jbl2,new XYConstraints(10,y/30+30,x/5-10,-1));
 jPanel2.add(jbl3,new XYConstraints(10,y/30+65,x/5-10,-1));

		getContentPane().add(jpanel1, BorderLayout.NORTH);
		getContentPane().add(scrollPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		ras_table.setOpaque(true);
		scrollPane1.setOpaque(true);
		jpanel1.setOpaque(true);
		jPanel2.setOpaque(true);

// After a header click, the cursor goes back to the first cell once the columns are reapplied.
ras_table.getTableHeader().addMouseListener(new MouseAdapter()
{
public void mouseClicked(MouseEvent e)
{
// After a header click, the same six model indexes are mapped again to the same order of column
// objects as when the dialog was built.
ras_table.setCustomColumns(new CustomColumnsDescriptor(new int[] {0,1,2,3,4,5},new TableColumn[] {c_radif,c_sodor,c_sarresid,c_datef,c_mablagh,c_roze}));
ras_table.changeSelection(0,0,false,true);
}
});
jbl1.addMouseListener(new MouseAdapter()
{
public void mouseClicked(MouseEvent e)
{
     // Hands the current rows and the three result texts to chape_ras. After the vos or kha step,
     // ras_query holds only the remaining rows with rewritten dates.
     new chape_ras(null,"",true,ras_query ,tot_mab.getText(),tot_ras.getText(),tol_kol.getText());
}
});
jbl2.addMouseListener(new MouseAdapter()
{
public void mouseClicked(MouseEvent e)
{
    // sw is checked before the call and set at the start of Eval_Ras_vos, so a second click, or a
    // click on jbl3, only shows the message.
    if(!sw) Eval_Ras_vos();
    else JOptionPane.showMessageDialog(null,"این عمل انجام شده لذا مجددا صورت نمیپذیرد ");    
ras_table.requestFocus();
}
});
jbl3.addMouseListener(new MouseAdapter()
{
public void mouseClicked(MouseEvent e)
{
    if(!sw) Eval_Ras_kha();
    else JOptionPane.showMessageDialog(null,"این عمل انجام شده لذا مجددا صورت نمیپذیرد ");    
ras_table.requestFocus();
}
});




ras_table.setEditable(false);

ras_table.addKeyListener(new KeyAdapter()
{
public void keyPressed(KeyEvent e)
{
// Each handled key is consumed, and the dataset cursor is moved directly. The bound table follows
// the cursor instead of running its own key actions.
switch(e.getKeyCode())
				{
case KeyEvent.VK_UP:
e.consume();
// No move up when getRow() is 1, and no move down when getRow() equals getRowCount()-1.
if(ras_query.getRow()==1)
e.consume();
else ras_query.prior();
break;

case KeyEvent.VK_DOWN:
e.consume();
if(ras_query.getRow()==ras_query.getRowCount()-1)
e.consume();
else ras_query.next();
break;

case KeyEvent.VK_HOME:
e.consume();
if(ras_query.getRowCount()>=1)
	ras_query.first();
break;

case KeyEvent.VK_END:
e.consume();
if(ras_query.getRowCount()>=1)
	ras_query.last();
break;

case KeyEvent.VK_PAGE_UP:
e.consume();
// Calls prior or next line_per_page times (10). The loop does not check the dataset bounds first.
for(int j=1;j<=line_per_page;j++)
ras_query.prior();
break;

case KeyEvent.VK_PAGE_DOWN:
e.consume();
for(int j=1;j<=line_per_page;j++)
ras_query.next();
break;

// ESC closes the dialog the same way the window close button does.
case KeyEvent.VK_ESCAPE:
exit_proc();
break;
				}
}
public void keyReleased(KeyEvent k)
{
}
});

JLabel mab_lable=new JLabel(" ");
// Each column gets its own renderer and label. That label is reused for every cell of the column,
// so its text and colours are reset on every call.
c_mablagh.setCellRenderer(new MablaghRender(mab_lable));
JLabel radif_lable=new JLabel(" ");
c_radif.setCellRenderer(new AdadRender(radif_lable));
JLabel sodor_lable=new JLabel(" ");
c_sodor.setCellRenderer(new AdadRender(sodor_lable));
JLabel sarres_lable=new JLabel(" ");
c_sarresid.setCellRenderer(new AdadRender(sarres_lable));
JLabel roz_lable=new JLabel(" ");
c_roze.setCellRenderer(new AdadRender(roz_lable));
JLabel datef_lable=new JLabel(" ");
c_datef.setCellRenderer(new AdadRender(datef_lable));

// Closing goes through exit_proc so that temp_str is set and ras_query is closed. Each time the
// dialog is activated, focus returns to the first cell.
this.addWindowListener(new WindowAdapter() 
{ 
public void windowClosing(WindowEvent e) 
{ 
exit_proc();
} 
public void windowActivated(WindowEvent e)
{
ras_table.requestFocus(true);
ras_table.changeSelection(0,0,false,true);
}
}); 
	}

/**
 * Draws mablagh right-aligned in adad25, grouped with nf.
 */
public class MablaghRender implements TableCellRenderer
	{
JLabel d_lable;
public MablaghRender(JLabel in_lable)
{
d_lable=in_lable;
d_lable.setOpaque(true);
d_lable.setFont(pub_var.adad25);
d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
}

public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus, int row, int column)
{
// A null value shows ten spaces. These trim to empty, so the formatting step below is skipped.
if(val!=null && val.toString()!=null)
d_lable. setText(val.toString());
else
d_lable.setText("          ");

// Any non-blank text goes through Double.valueOf. Text that is not a number would throw
// NumberFormatException from inside painting.
if(d_lable.getText().toString().trim().length()!=0)
d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");

// Selected cells are black on abi_brith, and all other cells are yellow on pub_var.jigari.
if (isSelected)
{
d_lable.setForeground(Color.black);
d_lable.setBackground(abi_brith);
rowno=row;
if(hasFocus) colno=column;
}
else
{
d_lable.setForeground(Color.yellow);
d_lable.setBackground(pub_var.jigari);
}
return d_lable;
}
	}
/**
 * Same as MablaghRender, but it centres the raw text in adad23 and does no number formatting.
 */
public class AdadRender implements TableCellRenderer
	{
JLabel a_lable;
public AdadRender(JLabel in_lable)
{
a_lable=in_lable;
a_lable.setOpaque(true);
a_lable.setFont(pub_var.adad23);
a_lable.setHorizontalAlignment(SwingConstants.CENTER);
}

public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus, int row, int column)
{
if(val!=null && val.toString()!=null)
a_lable. setText(val.toString());
else
a_lable.setText("          ");

if (isSelected)
{
a_lable.setForeground(Color.black);
a_lable.setBackground(abi_brith);
rowno=row;
if(hasFocus) colno=column;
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
 * Inserts one ras_query row per origin_query row with a non-blank tike. It copies radif, mablagh,
 * sodor and sarresid, and looks up datef from sanad_bank. It also sums mablagh into tot_mab.
 */
private void read_tiked_data()
{
try{
BigDecimal tmab =new BigDecimal(0);

// An empty origin_query inserts nothing and leaves tot_mab as "".
if(origin_query.getRowCount()!=0)
{
// The first row is handled before the loop, because next() is called in the loop header and would
// otherwise skip it.
origin_query.first();
if(origin_query.getString("tike").trim().length()!=0)
{ras_query.insertRow(false);
ras_query.setInt("radif",origin_query.getInt("radif"));
ras_query.setBigDecimal("mablagh",origin_query.getBigDecimal("mablagh"));
ras_query.setString("sodor",origin_query.getString("sodor"));
ras_query.setString("sarresid",origin_query.getString("sarresid"));
// One query per copied row. A sanad_bank of 0 leaves datef as "".
ras_query.setString("datef",get_date_vos(origin_query.getInt("sanad_bank")));
tmab = ras_query.getBigDecimal("mablagh");
}
while(origin_query.next())
{
if(origin_query.getString("tike").trim().length()!=0)
{ras_query.insertRow(false);
ras_query.setInt("radif",origin_query.getInt("radif"));
ras_query.setBigDecimal("mablagh",origin_query.getBigDecimal("mablagh"));
ras_query.setString("sodor",origin_query.getString("sodor"));
ras_query.setString("sarresid",origin_query.getString("sarresid"));
ras_query.setString("datef",get_date_vos(origin_query.getInt("sanad_bank")));
tmab =tmab.add(ras_query.getBigDecimal("mablagh"));
}
}
// The BigDecimal sum is shown through a double. For example, rows of 100 and 300 give 400. Any
// exception in this method, including a null tike, ends up in the catch block's message dialog.
tot_mab.setText(nf.format(Double.valueOf(tmab.toString().trim())));
}
}
catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}
}


// amount-weighted average of days from the earliest issue date
private void Eval_Ras()
{

tole tol_tol=null;
try{
String lowest_rcvd="";
// Finds the smallest sodor by case-insensitive string comparison of the trimmed text. This matches
// date order only when every date has the same fixed-width layout.
ras_query.first();
lowest_rcvd= ras_query.getString("sodor");
while(ras_query.next())
if(ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
lowest_rcvd= ras_query.getString("sodor");
// Every row's sodor is replaced with that earliest value, so roz becomes the count from one common
// start date to each row's sarresid.
ras_query.first();
ras_query.setString("sodor",lowest_rcvd );
while(ras_query.next())
{ras_query.setString("sodor",lowest_rcvd );
}

tol_tol=new tole(0,0,0,0,0,0);
ras_query.first();
String t_rcvd= ras_query.getString("sodor");
String t_wrtd= ras_query.getString("sarresid");
// Reads three numbers at positions 1, 6 and 9 of each date text. Text without digits there makes
// Integer.valueOf throw NumberFormatException, which leads to the error message below.
int ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
int mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
int rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));

int ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
int mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
int rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
ras_query.setInt("roz", tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
while(ras_query.next())
{
t_rcvd= ras_query.getString("sodor");
t_wrtd= ras_query.getString("sarresid");
ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));

ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
ras_query.setInt("roz", tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
}


BigDecimal t_mab=new BigDecimal(0) ;
BigDecimal vazn=new BigDecimal(0) ;

// The first row is summed before the loop, because next() in the loop header moves past it. vazn
// collects mablagh×roz, and t_mab collects mablagh.
ras_query.first();
t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
vazn =vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
while(ras_query.next())
{
t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
vazn =vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
}
// Weighted mean of the day counts. For example, amounts 100 at 10 days and 300 at 30 days give
// 10000/400 = 25 days. It is rounded half up to 2 places, and the int cast then
// drops any fraction. A zero total amount throws ArithmeticException, which is not the
// NumberFormatException caught below.
int tole_kol= (int)(vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue());


ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));

// The average date is add_shamsi applied to the earliest sodor and tole_kol days. tol_kol shows
// the day count itself.
tot_ras.setText(new tole(0,0,0,0,0,0).add_shamsi(ss1,mm1,rr1,tole_kol));
tol_kol.setText(tole_kol+" روز ");
}
catch(NumberFormatException ex){JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس");}
// These steps run whether the calculation succeeded or failed, so the cursor always ends on the
// first row.
tol_tol=null;

ras_query.first();
}
/**
 * Order matters: pub_var.temp_str is set before the labels are cleared and the dialog is disposed.
 * That way the caller can still read the result after the modal dialog returns.
 */
public void exit_proc()
{
pub_var.temp_str=tot_ras.getText();
ras_query.close();
inee.getContentPane().removeAll();
dispose();        
System.gc();
}


/**
 * Returns the asnad.tarykh of document sn_bnk, or "" when sn_bnk is 0, in which case no query is
 * run.
 */
private String get_date_vos(int sn_bnk)
{
 String javab="";
 QueryDataSet qds_asnad=new QueryDataSet();
 if(sn_bnk!=0)
 {
  pub_var.query(qds_asnad,"select tarykh from asnad where sanadno="+sn_bnk);
	qds_asnad.open();
	// Reads tarykh from the row the cursor is on after open.
	qds_asnad.setRowId(qds_asnad.getColumn(0).getColumnName(),true);
	javab =qds_asnad.getString("tarykh");
	qds_asnad.cancel();
	qds_asnad.close();
 }
 return javab;
}


/**
 * Follows the cheque's radif to daryaft.sanad_kha and then to that document's asnad.tarykh. It
 * returns "" when trad is 0 or when sanad_kha is 0 or 99999.
 */
private String get_date_sanad_kharj(int trad)
{
 String javab="";
 int sn_kha=0;
 QueryDataSet qds_asnad=new QueryDataSet();
 QueryDataSet chk_dar=new QueryDataSet();

 if(trad!=0)
 {
  // Runs a separate database query for each call. Eval_Ras_kha makes this call once for every row.
  pub_var.query(chk_dar,"select sanad_kha from daryaft where radif="+trad);
	chk_dar.open();
	chk_dar.setRowId(chk_dar.getColumn(0).getColumnName(),true);
  sn_kha=chk_dar.getInt("sanad_kha");
	chk_dar.close();

  if(sn_kha!=0 && sn_kha!=99999)
  {
   pub_var.query(qds_asnad,"select tarykh from asnad where sanadno="+sn_kha);
   qds_asnad.open();
   qds_asnad.setRowId(qds_asnad.getColumn(0).getColumnName(),true);
   javab =qds_asnad.getString("tarykh");
   qds_asnad.cancel();
   qds_asnad.close();
  }
 } 
 return javab;
}


/**
 * Same weighted average as Eval_Ras, but measured from the earliest due date to each row's
 * collection date (datef). Rows without one are deleted from ras_query first. The result is then
 * compared with tot_ras.
 */
private void Eval_Ras_vos()
{
// Set before any work is done, so the rewrite runs only once even if the calculation fails
// partway.
sw=true;
// Headers are renamed because sodor will now hold the earliest due date, sarresid the collection
// date, and datef will be emptied.
c_sodor.setHeaderValue("سررسید");
c_sarresid.setHeaderValue("تاریخ وصول ");
c_datef.setHeaderValue("");



tole tol_tol=null;
try{
String lowest_rcvd="";
ras_query.first();
// The start point here is the earliest sarresid, found by the same string comparison used in
// Eval_Ras.
lowest_rcvd= ras_query.getString("sarresid");


while(ras_query.next())
if(ras_query.getString("sarresid").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
lowest_rcvd= ras_query.getString("sarresid");


// Moves each row's datef into sarresid, and then empties datef.
ras_query.first();
while(ras_query.inBounds())
{
ras_query.setString("sodor",lowest_rcvd );
ras_query.setString("sarresid",ras_query.getString("datef") );
ras_query.setString("datef","" );
ras_query.next();
}
// drop rows that have no collection date
ras_query.first();
while(ras_query.inBounds())
{
// deleteRow leaves the cursor on the row that followed. The cursor is advanced only when nothing
// was deleted, so no row is skipped.
if(ras_query.getString("sarresid").trim().length()==0)
ras_query.deleteRow();
else
ras_query.next();
}


tol_tol=new tole(0,0,0,0,0,0);
ras_query.first();
String t_rcvd= ras_query.getString("sodor");
String t_wrtd= ras_query.getString("sarresid");

int ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
int mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
int rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));

int ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
int mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
int rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
ras_query.setInt("roz", tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
while(ras_query.next())
{
t_rcvd= ras_query.getString("sodor");
t_wrtd= ras_query.getString("sarresid");
ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));

ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
ras_query.setInt("roz", tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
}


BigDecimal t_mab=new BigDecimal(0) ;
BigDecimal vazn=new BigDecimal(0) ;

ras_query.first();
t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
vazn =vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
while(ras_query.next())
{
t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
vazn =vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
}
// Same weighted mean as Eval_Ras. If every row was deleted, t_mab stays 0, and the division throws
// ArithmeticException, which this catch does not handle.
int tole_kol= (int)(vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue());

ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));

tot_vos.setText(new tole(0,0,0,0,0,0).add_shamsi(ss1,mm1,rr1,tole_kol));


// tol_kol_vos gets the day count from the date in tot_ras to the new date in tot_vos. So tot_ras
// must still hold a date in the same layout.
tol_tol=new tole(0,0,0,0,0,0);
t_rcvd=tot_ras.getText();
t_wrtd=tot_vos.getText();
ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));

tol_kol_vos.setText(tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2)+"  روز  ");
}
catch(NumberFormatException ex){JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس");}
// Runs after the catch as well, so the selection and cursor go back to the first row either way.
ras_table.changeSelection(0,0,false,true);
tol_tol=null;
ras_query.first();
}
/**
 * Same steps as Eval_Ras_vos, but each row's end date is the document date from
 * get_date_sanad_kharj. The result goes to tot_kha, and the gap from tot_ras goes to tol_kol_kha.
 */
private void Eval_Ras_kha()
{
// The wait dialog is non-modal, so the calculation keeps running on the calling thread.
JDialog jde = new please_wait(null,"لطفا صبر کنید",false);
jde.setVisible(true);
// This runs on the event thread, so the dialog is painted by hand here and again after each title
// change.
jde.update(jde.getGraphics());
sw=true;
c_sodor.setHeaderValue("سررسید");
c_sarresid.setHeaderValue("تاریخ خرج");
c_datef.setHeaderValue("");
tole tol_tol=null;
try{
String lowest_rcvd="";
ras_query.first();
lowest_rcvd= ras_query.getString("sarresid");
while(ras_query.next())
if(ras_query.getString("sarresid").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
lowest_rcvd= ras_query.getString("sarresid");
String sx="";
ras_query.first();
// Each row's sarresid is replaced with its spending date. That date is "" when the cheque has no
// spending document, and such rows are deleted below.
while(ras_query.inBounds())
{
jde.setTitle(ras_query.getInt("radif")+" = ردیف ");
jde.update(jde.getGraphics());
ras_query.setString("sodor",lowest_rcvd );
sx =get_date_sanad_kharj(ras_query.getInt("radif"));
ras_query.setString("sarresid",sx );
ras_query.setString("datef","" );
ras_query.next();
}
// drop rows that have no spending date
ras_query.first();
while(ras_query.inBounds())
{
// Rows are removed in the same way as in Eval_Ras_vos: the cursor is advanced only when no row was
// deleted.
if(ras_query.getString("sarresid").trim().length()==0)
ras_query.deleteRow();
else
ras_query.next();
}

tol_tol=new tole(0,0,0,0,0,0);
ras_query.first();
// Unlike the vos step, one inBounds loop handles every row, including the first, and shows each
// row's radif in the dialog title.
while(ras_query.inBounds())
{
jde.setTitle(ras_query.getInt("radif")+" = ردیف ");
jde.update(jde.getGraphics());
String t_rcvd= ras_query.getString("sodor");
String t_wrtd= ras_query.getString("sarresid");
int ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
int mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
int rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
int ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
int mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
int rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
ras_query.setInt("roz", tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
ras_query.next();
}


BigDecimal t_mab=new BigDecimal(0) ;
BigDecimal vazn=new BigDecimal(0) ;

ras_query.first();
t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
vazn =vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
while(ras_query.next())
{
t_mab = t_mab.add(ras_query.getBigDecimal("mablagh"));
vazn =vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
}
int tole_kol= (int)(vazn.divide(t_mab, 2, RoundingMode.HALF_UP).doubleValue());

int ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
int mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
int rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));

tot_kha.setText(new tole(0,0,0,0,0,0).add_shamsi(ss1,mm1,rr1,tole_kol));


// The day count from the date in tot_ras to tot_kha's date is shown in tol_kol_kha.
tol_tol=new tole(0,0,0,0,0,0);
String t_rcvd=tot_ras.getText();
String t_wrtd=tot_kha.getText();
ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
int ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
int mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
int rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));

tol_kol_kha.setText(tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2)+"  روز  ");
}
catch(NumberFormatException ex){JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس");}
// The wait dialog is disposed after the NumberFormatException catch, so it also closes when a date
// cannot be parsed.
jde.dispose();
tol_tol=null;
ras_query.first();
}

}
