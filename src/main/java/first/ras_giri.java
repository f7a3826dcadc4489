/*
 * Builds a dialog that copies the caller's rows with a non-blank tike value into its own dataset
 * and table, then computes an amount-weighted average day count for them. The constructor runs
 * jbInit, which opens ras_query empty, fills it through read_tiked_data and then calls Eval_Ras.
 * Eval_Ras overwrites every row's sodor with the smallest one, fills roz for each row, and writes
 * the weighted days and the add_shamsi result into labels. Two inner renderers paint every column.
 * exit_proc, reached by Escape or by closing the window, copies the tot_ras text into
 * pub_var.temp_str before disposing the dialog.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chape_ras;

import variables.pub_var;

public class ras_giri extends JDialog {
    /**
     * Number of rows PAGE_UP and PAGE_DOWN move the cursor, one next or prior call per row.
     */
    int line_per_page=10;
    /**
     * Both renderers write here while painting: rowno gets the last selected row painted, and
     * colno gets the column of the focused cell.
     */
    int rowno=0;
    int colno=0;
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JdbTable ras_table = new JdbTable();
    QueryDataSet ras_query = new QueryDataSet();
    /**
     * The constructor replaces this with the caller's dataset; read_tiked_data only reads it,
     * walking its cursor from the first row to the last.
     */
    QueryDataSet origin_query = new QueryDataSet();
    /**
     * Reference to the dialog itself, used by exit_proc to clear the content pane and dispose.
     */
    JDialog inee=this;
    
    /**
     * Default-locale formatter used for both the total label and the amount column, so grouping
     * separators follow the platform locale.
     */
    NumberFormat nf=NumberFormat.getInstance();
    /**
     * In order, these three labels hold the sum of mablagh, the text add_shamsi returns for the
     * weighted days, and the weighted day count; all three texts go to the print dialog.
     */
    JLabel tot_mab=new JLabel("");
    JLabel tot_ras=new JLabel("");
    JLabel tol_kol=new JLabel("");
    JButton jbl1=new JButton(" چاپ ");
    /**
     * Kept as fields because the header click handler re-applies them and the renderers are
     * attached to them after the table is set up.
     */
    TableColumn c_radif;
    TableColumn c_sodor;
    TableColumn c_sarresid;
    TableColumn c_mablagh;
    TableColumn c_roze;
    TableColumn c_datef;
    
    Color abi=new  Color(0,0,160);
    Color abi_brith=new Color(205,205,255);
/**
 * The passed dataset replaces the field's own initial QueryDataSet; any exception from building
 * the dialog is only printed, and pack still runs only if jbInit finished.
 */
public ras_giri(Frame owner, String title, boolean modal,QueryDataSet nqs) {
        super(owner, title, modal);
        origin_query=nqs;
        try {
            jbInit();
            pack();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        ras_table.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        
        getContentPane().add(jpanel1);
        // The query selects radif = -1, so the rows shown come from read_tiked_data inserting
        // into this dataset, not from what the query itself returns.
        pub_var.query(ras_query,"select  radif ,sodor ,sarresid ,mablagh ,roz ,datef ,tike  from ras  where radif=-1 ");
        ras_table.setDataSet(ras_query);
        // radif is set as the row identifier; the dataset must be open here because the next two
        // calls insert and walk rows.
        ras_query.open();ras_query.setRowId("radif",true);
        // Order matters: Eval_Ras walks the rows read_tiked_data inserts, and it also needs the
        // total amount those rows carry.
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
        
        // Model indexes 0 to 5 follow the select list order radif, sodor, sarresid, mablagh, roz,
        // datef; tike at index 6 gets no custom column.
        c_radif=new TableColumn(0);c_radif.setHeaderValue("ردیف");c_radif.setPreferredWidth(80);
        c_sodor=new TableColumn(1);c_sodor.setHeaderValue("صدور");c_sodor.setPreferredWidth(140);
        c_sarresid=new TableColumn(2);c_sarresid.setHeaderValue("سررسید");c_sarresid.setPreferredWidth(140);
        c_mablagh=new TableColumn(3);c_mablagh.setHeaderValue("مبلغ چک");c_mablagh.setPreferredWidth(230);
        
        c_roze=new TableColumn(4);c_roze.setHeaderValue("روز");c_roze.setPreferredWidth(85);
        c_datef=new TableColumn(5);c_datef.setHeaderValue("Ras");c_datef.setPreferredWidth(90);
        
        ras_table.setCustomColumns( new CustomColumnsDescriptor(new int[] {0, 1, 2, 3 , 4,5},
                new TableColumn[] {c_radif, c_sodor, c_sarresid, c_mablagh ,c_roze ,c_datef}));
        
        // datef keeps its column and renderer but is hidden, so five columns show.
        ras_table.setHiddenColumns(new int[] { 5} );
        
        scrollPane1.getViewport().add(ras_table);
        scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        
        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        
        tot_mab.setOpaque(true);
        tot_mab.setFont(pub_var.adad25);tot_mab.setPreferredSize(new Dimension(400,30));
        tot_mab.setForeground(Color.BLACK);
        tot_mab.setBackground(Color.orange.darker());
        tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
        tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        
        tot_ras.setOpaque(true);
        tot_ras.setFont(pub_var.adad25);tot_ras.setPreferredSize(new Dimension(150,30));
        tot_ras.setForeground(Color.BLACK);
        tot_ras.setBackground(Color.orange.darker());
        tot_ras.setHorizontalAlignment(SwingConstants.CENTER);
        tot_ras.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        
        tol_kol.setOpaque(true);
        tol_kol.setFont(pub_var.adad25);tol_kol.setPreferredSize(new Dimension(150,30));
        tol_kol.setForeground(Color.BLACK);
        tol_kol.setBackground(Color.orange.darker());
        tol_kol.setHorizontalAlignment(SwingConstants.CENTER);
        tol_kol.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        
        // The bottom panel is sized from the screen: on a 1920x1080 screen x becomes 1152 and y
        // 972, so the panel is 1152 by 74 pixels.
        int x=pub_var.Scr_Size.width;int y=pub_var.Scr_Size.height;
        x=(x*600)/1000;
        y=(y*900)/1000;
        jPanel2.setLayout(new XYLayout(x,y/13));
        // Left edges fall at 25%, 50% and 85% of x, with the top at y/30-5; with x=1152 and y=972
        // that is 288, 576 and 979, top 27, side widths 220 and middle 384.
        jPanel2.add(tot_ras ,new XYConstraints( (25*x)/100 ,(y/30)-5 ,(x/5)-10,-1));
        jPanel2.add(tot_mab ,new XYConstraints( (50*x)/100 ,(y/30)-5 ,x/3,-1));
        jPanel2.add(tol_kol ,new XYConstraints( (85*x)/100 ,(y/30)-5 ,(x/5)-10,-1));
        jbl1.setBorder(BorderFactory.createRaisedBevelBorder());jbl1.setFont(pub_var.times_plain20);jbl1.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel2.add(jbl1 ,new XYConstraints( 10 ,(y/30)-5 ,(x/5)-10,-1));
        
    this.getContentPane().add(jpanel1,BorderLayout.NORTH);
    this.getContentPane().add(scrollPane1,BorderLayout.CENTER);
    this.getContentPane().add(jPanel2,BorderLayout.SOUTH);
    ras_table.setOpaque(true);scrollPane1.setOpaque(true);jpanel1.setOpaque(true);jPanel2.setOpaque(true);
    
    // After each header click, which can sort the table since column sorting is on, the same
    // column descriptor is applied again and the selection moves to the first cell.
    ras_table.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() 
            {
                public void mouseClicked(MouseEvent e)
                {
                ras_table.setCustomColumns( new CustomColumnsDescriptor(new int[] {0, 1, 2, 3 , 4,5},
                    new TableColumn[] {c_radif, c_sodor, c_sarresid, c_mablagh ,c_roze ,c_datef} ));
                    
                    ras_table.changeSelection(0,0,false,true);
                }
            });
    
    // The print dialog receives the live dataset, with its overwritten sodor values and computed
    // roz, together with the three label texts as they stand.
    jbl1.addMouseListener(new MouseAdapter() {
               public void mouseClicked (MouseEvent e){
                    new chape_ras(null,"",true,ras_query,
                                tot_mab.getText(),tot_ras.getText(),tol_kol.getText());
                }
        
            });
    
    
    ras_table.setEditable(false);
    
    // Every navigation key is consumed so the table's own key handling does not move the selection
    // as well; the cursor moves through the dataset instead.
    ras_table.addKeyListener(new KeyAdapter()
    {
        public void keyPressed(KeyEvent e)
        {
            
            switch (e.getKeyCode()) {
                case KeyEvent.VK_ESCAPE:
                    exit_proc();
                    break;
                // getRow is compared with getRowCount()-1, so at the last row Down does nothing.
                case KeyEvent.VK_DOWN:
                    e.consume();
                    if ( ras_query.getRow() == ras_query.getRowCount()-1)
                        e.consume();
                    else
                        ras_query.next();
                    break;
                // Up does nothing when getRow returns 1.
                case KeyEvent.VK_UP:
                    e.consume();
                    if ( ras_query.getRow() ==1)
                        e.consume();
                    else
                        ras_query.prior();
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    e.consume();
                    // Runs next or prior line_per_page times regardless of position, so the calls
                    // near either end of the data go past the row count.
                    for (int j=1;j<=line_per_page ;j++) ras_query.next();
                    break;
                case KeyEvent.VK_PAGE_UP:
                    e.consume();
                    for (int j=1;j<=line_per_page ;j++) ras_query.prior();
                    break;
                case KeyEvent.VK_HOME:
                    e.consume();
                    // Home and End move only when the dataset has at least one row.
                    if (ras_query.getRowCount()>=1) ras_query.first();
                    break;
                case KeyEvent.VK_END:
                    e.consume();
                    if (ras_query.getRowCount()>=1) ras_query.last();
                    break;
            }
        }
        
        public void keyReleased(KeyEvent e)
        {
        }
    });
    
    
    JLabel mab_lable=new JLabel(" ");
    // Each column gets its own label, because a renderer hands back one label for every cell it
    // paints; only the amount column formats its numbers.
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
    
    
    // Closing the window goes through the same exit_proc as Escape; each time the dialog is
    // activated, the table takes focus and the first cell is selected.
    this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            exit_proc();
        }
        public void windowActivated(WindowEvent e) {
            ras_table.requestFocus(true);
            ras_table.changeSelection(0,0, false, true);
        }
    });
        
}
/**
 * Renders amounts right-aligned: the value's text is parsed as a double and re-formatted with nf,
 * then followed by one trailing space.
 */
public class MablaghRender implements TableCellRenderer {
        JLabel d_lable;
        public MablaghRender(JLabel in_lable) {
            d_lable=in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public Component getTableCellRendererComponent(
                JTable table,
                Object val,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                    
                    // A null value becomes a run of spaces, which the trim check below treats as
                    // empty, so no number is parsed.
                    if (val==null ||val.toString()==null )
                        d_lable.setText("          ");
                    else
                        d_lable.setText(val.toString());
                    
                    // For example, with a comma-grouping locale the value 1500000 is shown as
                    // "1,500,000 "; text that does not parse as a double throws
                    // NumberFormatException.
                    if (d_lable.getText().toString().trim().length()!=0)
                        d_lable.setText(nf.format(Double.valueOf(d_lable.getText()))+" ");
                    
                    // Selected cells are black on the light blue abi_brith, and other cells are
                    // yellow on pub_var.jigari; both colors are set on every call because the
                    // label is reused.
                    if (isSelected) {
                        d_lable.setForeground(Color.black);
                        d_lable.setBackground(abi_brith);
                        rowno=row;
                        if (hasFocus) {
                            colno=column;
                        }
                    } else {
                        d_lable.setForeground(Color.yellow);
                        d_lable.setBackground(pub_var.jigari);
                    }
                    return d_lable;
                }
    }
    
    /**
     * Renders any value centered as its plain string, with the same null handling and selection
     * colors as MablaghRender but without number formatting.
     */
    public class AdadRender implements TableCellRenderer {
        JLabel a_lable;
        public AdadRender(JLabel in_lable) {
            a_lable=in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        public Component getTableCellRendererComponent(
                JTable table,
                Object val,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
                    
                    if (val==null ||val.toString()==null )
                        a_lable.setText("          ");
                    else
                        a_lable.setText(val.toString());
                    
                    if (isSelected) {
                        a_lable.setForeground(Color.black);
                        a_lable.setBackground(abi_brith);
                        rowno=row;
                        if (hasFocus) {
                            colno=column;
                        }
                    } else {
                        a_lable.setForeground(Color.yellow);
                        a_lable.setBackground(pub_var.jigari);
                    }
                    return a_lable;
                }
    }
    
/**
 * Copies the radif, mablagh, sodor and sarresid of each origin row whose tike is non-blank into
 * ras_query, and adds up their amounts for the tot_mab label.
 */
private void read_tiked_data(){
    try{
        BigDecimal tmab=new BigDecimal(0);
        
        if (origin_query.getRowCount()!=0){
            // The first row is handled before the loop because the loop's next call moves past it;
            // its amount starts the running sum only if its tike is non-blank, otherwise the sum
            // stays zero.
            origin_query.first();
            
                if (origin_query.getString("tike").trim().length()!=0){
                    ras_query.insertRow(false);
                    ras_query.setInt("radif",origin_query.getInt("radif"));
                    ras_query.setBigDecimal("mablagh",origin_query.getBigDecimal("mablagh"));
                    ras_query.setString("sodor",origin_query.getString("sodor"));
                    ras_query.setString("sarresid",origin_query.getString("sarresid"));
                    // The amount is read back from ras_query after being set, so the sum uses the
                    // value as the dataset stored it.
                    tmab=ras_query.getBigDecimal("mablagh");
                }
                
            while (origin_query.next()){
                if (origin_query.getString("tike").trim().length()!=0){
                    ras_query.insertRow(false);
                    ras_query.setInt("radif",origin_query.getInt("radif"));
                    ras_query.setBigDecimal("mablagh",origin_query.getBigDecimal("mablagh"));
                    ras_query.setString("sodor",origin_query.getString("sodor"));
                    ras_query.setString("sarresid",origin_query.getString("sarresid"));
                    tmab=tmab.add( ras_query.getBigDecimal("mablagh") );
                }
            }
            
            // The total is formatted through a double; when the origin has no rows this line is
            // skipped and tot_mab stays blank.
            tot_mab.setText(nf.format(Double.valueOf(tmab.toString().trim())));
        }
        
    }
    catch(Exception ex){
                // Any exception is shown as a message dialog, and rows inserted before it stay in
                // ras_query.
                JOptionPane.showMessageDialog(null,ex.getMessage());
            }

}

/**
 * Fills roz for each row with the tole_shamsi result from the smallest sodor to that row's
 * sarresid, then sets tol_kol to the amount-weighted mean of roz and tot_ras to add_shamsi of the
 * smallest sodor plus that mean.
 */
private void Eval_Ras(){
    tole tol_tol=null;
    try{
        
        String lowest_rcvd="" ;String t_rcvd="" ;
        String t_wrtd="" ;
        
        ras_query.first();
        // sodor values are compared as trimmed text, so the smallest is also the earliest only
        // while every value uses the same layout and width.
        lowest_rcvd=ras_query.getString("sodor");
        while ( ras_query.next()){
            if ( ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim()) < 0 ) 
                lowest_rcvd=ras_query.getString("sodor");
        }

        ras_query.first();
        // Every row's sodor is overwritten with the smallest value, so each row's roz counts from
        // the same start and the table shows that start on every row.
        ras_query.setString("sodor",lowest_rcvd);
        while ( ras_query.next()){
            ras_query.setString("sodor",lowest_rcvd);
        }
        
            tol_tol=new tole(0,0,0,0,0,0);
            
            ras_query.first();
            t_rcvd=ras_query.getString("sodor"); t_wrtd=ras_query.getString("sarresid");
            int ss1;int mm1;int rr1;
            int ss2;int mm2;int rr2;
            // The 8-character branch reads year, month and day from digits without separators,
            // the other branch from separated text; text that cannot be parsed throws
            // NumberFormatException, which the outer catch reports.
            if (t_rcvd.length()==8 && t_wrtd.length()==8) {
                ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
                mm1=Integer.valueOf(pub_var.substr(t_rcvd,5,2));
                rr1=Integer.valueOf(pub_var.substr(t_rcvd,7,2));
                
                ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
                mm2=Integer.valueOf(pub_var.substr(t_wrtd,5,2));
                rr2=Integer.valueOf(pub_var.substr(t_wrtd,7,2));
            }
            else {
                ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
                mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
                rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
                
                ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
                mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
                rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
            }
            // The first row's roz is set here before the loop, because the loop's next call moves
            // past it.
            ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
            
            while ( ras_query.next()){
                t_rcvd=ras_query.getString("sodor"); t_wrtd=ras_query.getString("sarresid");
        
                if (t_rcvd.length()==8 && t_wrtd.length()==8) {
                    ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
                    mm1=Integer.valueOf(pub_var.substr(t_rcvd,5,2));
                    rr1=Integer.valueOf(pub_var.substr(t_rcvd,7,2));
                    
                    ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
                    mm2=Integer.valueOf(pub_var.substr(t_wrtd,5,2));
                    rr2=Integer.valueOf(pub_var.substr(t_wrtd,7,2));
                }
                else {
                    ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
                    mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
                    rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
                    
                    ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
                    mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
                    rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));
                }
                ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
            }
            
            // average day count weighted by amount
            BigDecimal t_mab=new BigDecimal(0);BigDecimal vazn=new BigDecimal(0);
            ras_query.first();
            t_mab=t_mab.add(ras_query.getBigDecimal("mablagh"));
            vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
            while ( ras_query.next()){
                t_mab=t_mab.add(ras_query.getBigDecimal("mablagh"));
                vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
            }
            
            // Worked example: amounts 100 and 300 with roz 30 and 60 give vazn 21000 and t_mab
            // 400, so the quotient is 52.50 and the cast keeps 52. A zero total makes divide throw
            // ArithmeticException, which the catch below does not handle.
            int tole_kol=(int)vazn.divide (t_mab,2, RoundingMode.HALF_UP).doubleValue();
            
            // The start date is parsed again from lowest_rcvd, using the 8-character check on that
            // one string alone.
            if (lowest_rcvd.length()==8 ) {
                ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
                mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,5,2));
                rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,7,2));
            }
            else {
                ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
                mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
                rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));
            }
            
            // A fresh tole instance adds the weighted day count to the start date; its returned
            // text is what exit_proc later copies to pub_var.temp_str.
            tot_ras.setText(new tole(0,0,0,0,0,0).add_shamsi(ss1,mm1,rr1,tole_kol));
            tol_kol.setText(tole_kol+"");
        
      
        
    }
    catch(NumberFormatException ex){
                    // Only number parsing failures are reported here, and labels already set keep
                    // their values.
                    JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس" );
                   }
    tol_tol=null;
    // This runs after the catch too, so the table always opens with the cursor on the first row.
    ras_query.first();
}

/**
 * The tot_ras text is copied to the shared pub_var.temp_str before the dataset is closed and the
 * dialog disposed, so it is still available after the dialog is gone.
 */
public void exit_proc() {
        pub_var.temp_str=tot_ras.getText();
        ras_query.close();
        inee.getContentPane().removeAll();
        inee.dispose();
        System.gc();
    }
}
