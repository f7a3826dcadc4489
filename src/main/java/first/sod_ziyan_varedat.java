/*
 * Builds a modal dialog that lists the kharid_kha rows with a nonzero sanad_mix, showing
 * per-invoice purchase and sale totals, the profit or loss derived from them, and currency
 * amounts. jbInit loads the data and, if the user agrees to recalculate, calls taki once per row;
 * taki sums account balances through get_mandeh into the shared fields khar, foro and tafavot,
 * which jbInit then copies into that row. Rows are labelled from the proform data set by get_name,
 * sorted, and shown in jdbTable1 through the inner cell renderers, which also record the selected
 * row and column in rowno and colno. tagir_art opens an edit dialog for the current row and
 * recomputes the derived columns afterwards, and exit_proc writes the recalculated columns back to
 * kharid_kha only when pub_var.answer is true.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.JdbTextField;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.get_mandeh;
import date_tools.peigam;
import date_tools.please_wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

/**
 * All loading and recalculation happen inside the constructor through jbInit, so creating this
 * dialog can take as long as every balance lookup made by taki, and it all happens before the
 * caller can show the dialog.
 */
public class sod_ziyan_varedat extends JDialog {

    int col_count=4;
    int rec_no=0;
    code_pars cp=new code_pars();

    BigDecimal kha_mab=new BigDecimal("0");
   BigDecimal for_mab=new BigDecimal("0");
    /**
     * Default-locale formatter shared by the two total labels, the two header fields and
     * MablaghRender, so all amounts in the dialog are grouped the same way.
     */
    NumberFormat nf=NumberFormat.getInstance();

    BorderLayout borderLayout1 = new BorderLayout();
  
    JDialog last_frm=this;
    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    /**
     * Any exception thrown while jbInit builds the dialog is caught and shown in a message box, so
     * the dialog can still be returned to the caller partly built.
     */
    public sod_ziyan_varedat(Frame frame, String title, boolean modal) {
        super(frame, "اسامی کالاهای وارداتی از کل", modal);
      
          try {
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception exp) {
            JOptionPane.showMessageDialog(null, exp.getMessage());
        }
    }

    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    int tkol_cod=0;
    
    JPopupMenu ppp = new JPopupMenu();
    /**
     * Written by every inner renderer while it paints a selected cell (colno only when that cell
     * also has focus); windowActivated restores the selection to rowno, and the header click
     * handler selects column colno.
     */
    int rowno=0;
    int colno=0;
    /**
     * Page size for the Page Up and Page Down keys: each press calls prior() or next() this many
     * times, so one press moves 15 rows when the data set has them.
     */
    int line_per_page=15;
    
    /**
     * Created once in jbInit with model indexes 0 to 11 and reused each time the custom column
     * layout is reapplied, so their headers, widths and renderers survive sorting, header clicks
     * and edits.
     */
    TableColumn col_fno;
    TableColumn col_haz;
    TableColumn col_sod;
    TableColumn col_noe_arz;
    TableColumn col_arz;
    TableColumn col_date;
    TableColumn col_sef;
    TableColumn col_name;
    TableColumn col_g;
    TableColumn col_sal;
    TableColumn col_for;
    TableColumn col_kha;
    
    TableColumn col_tafav;
    /**
     * jbl3 and jbl7 show the totals of sod_zian and arzi; jbl6 is a text field that acts as a
     * button, opening the filter popup when clicked.
     */
    JLabel jbl0;
    JLabel jbl1;//** label On=Ins info
    JLabel jbl3;
    JTextField jbl6;
    
    /**
     * Replaced by a labelled button in jbInit; clicking it fills tf_hazin with the selected
     * expense balance and tf_s_z with the profit that remains after that expense.
     */
    JButton btn_sod_ziyan=new JButton("");    
    JTextField tf_hazin=new JdbTextField("  ");

    /**
     * Shows tsod_zian minus the absolute expense balance, painted red when the result is negative
     * and green otherwise.
     */
    JTextField tf_s_z=new JdbTextField("  ");
    JLabel jbl7;
    /**
     * Chooses the column the combo filter compares: 2 means the good_nam column, and any other
     * value means noe_arz.
     */
    int noe_goz=0;

    /**
     * abi is the background of unselected cells; abi_brith is the background of selected cells
     * that do not have focus.
     */
    Color abi=new Color(0,0,160);
    Color abi_brith=new Color(205,205,255);
    /**
     * Read once when the class is loaded, from the first four characters of three pub_var strings;
     * Integer.parseInt throws if a trimmed slice is not a whole number, which fails class
     * initialization. jbInit and salRender compare the first four characters of an account code
     * with these values to pick a year offset of 0, 1 or 2.
     */
    static int varedat_sal_jari=Integer.parseInt(pub_var.substr(pub_var.kala_varedat,1,4).trim());
    static int varedat_sal_last=Integer.parseInt(pub_var.substr(pub_var.takhfif_kh,1,4).trim());
    static int varedat_sal_2_last=Integer.parseInt(pub_var.substr(pub_var.kala_varedat_2_last,1,4).trim());
    /**
     * khar, foro and tafavot are the outputs of taki, read by jbInit straight after each call, so
     * taki must finish before the next row is processed.
     */
    BigDecimal khar=new BigDecimal("0");
    BigDecimal foro=new BigDecimal("0");
    BigDecimal tafavot=new BigDecimal("0");
    /**
     * Totals of sod_zian and arzi over all rows, computed in jbInit; the expense button subtracts
     * from this tsod_zian.
     */
    BigDecimal tsod_zian=new BigDecimal("0");
    BigDecimal tarzi=new BigDecimal("0");

    /**
     * Holds document numbers with their dates; it is loaded only when the user chooses
     * recalculation and is closed at the end of jbInit.
     */
    QueryDataSet qds_sanad = new QueryDataSet();
    JComboBox jComboBox1 = new JComboBox<>();

    /**
     * ppp2 fills the combo with the distinct first words of good_nam, and ppp3 fills it with the
     * distinct noe_arz values.
     */
    JMenuItem ppp2;//**Gohe kala
    JMenuItem ppp3;//**noe arz
    JMenuItem ppp4;//**tarikhe hesabdari
    /**
     * Lookup table for the row names; it stays open for the dialog's lifetime because tagir_art
     * relabels rows after each edit, and exit_proc closes it.
     */
    QueryDataSet qds_prof = new QueryDataSet();
  
    /**
     * Steps run in this order: build the header widgets and their handlers, load proform and
     * kharid_kha, ask whether to recalculate, recompute each row, fill in names, sort, then set up
     * the table columns, keys and window handlers.
     */
    private void jbInit() throws Exception {
        // Cleared here; tagir_art sets it to 1 just before it opens the edit dialog.
        pub_var.new_upd_del=0;
        getContentPane().add(jPanel1,BorderLayout.WEST);
        this.setCursor(pub_var.hand_cursor);
        tf_s_z.setPreferredSize(new Dimension(50,40));
        tf_s_z.setHorizontalAlignment(JTextField.CENTER);
        tf_s_z.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black, Color.black,Color.black,Color.black));
        tf_s_z.setFont(pub_var.adad21);
        tf_s_z.setOpaque(true);
        tf_s_z.setForeground(Color.black);
        tf_s_z.setBackground(Color.cyan);
        btn_sod_ziyan= new JButton("انتخاب سرفصل هزینه");
        btn_sod_ziyan.setFont(pub_var.farsi20);
        btn_sod_ziyan.setForeground(Color.black);
        btn_sod_ziyan.setHorizontalAlignment(JButton.CENTER);
        btn_sod_ziyan.setBorder(BorderFactory.createRaisedBevelBorder());
        tf_hazin.setPreferredSize(new Dimension(50,40));
        tf_hazin.setHorizontalAlignment(JTextField.CENTER);
        tf_hazin.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.black, Color.black,Color.black,Color.black));
        tf_hazin.setFont(pub_var.adad21);
        tf_hazin.setOpaque(true);
        tf_hazin.setForeground(Color.black);
        tf_hazin.setBackground(Color.cyan);
        // The handlers run one after another on the event thread: the def_kala modal dialog blocks
        // until closed, then get_mand_tik_dar blocks while the balance is prepared, and only then
        // are the two fields updated.
        btn_sod_ziyan.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
          JDialog hes1=new def_kala(null,"",true,false,"","",1);
                 int x=pub_var.Scr_Size.width-680;
                hes1.setLocation(x,70);
                hes1.setVisible(true);
                hes1= null;
                tableScrollPane1.repaint();
                jdbTable1.repaint();
                // The wait dialog is not modal; calling update with its own graphics paints it at
                // once, because this handler holds the event thread and a normal repaint would not
                // happen until it returns.
                JDialog jde_lp =new please_wait(null,"لطفا صبر کنید",false,1);
                jde_lp.setVisible(true);
                jde_lp.update(jde_lp.getGraphics());
                // Reset to zero first, so a balance left over from an earlier call is not shown if
                // the next dialog leaves pub_var.mandeh unchanged.
                pub_var.mandeh = new BigDecimal("0");
                JDialog hesx=new get_mand_tik_dar(null,"",true);
                hesx.setVisible(true);
                hesx=null;
                tf_hazin.setText(nf.format(pub_var.mandeh));
                jde_lp.update(jde_lp.getGraphics());
                // The expense is always subtracted whatever its sign: with tsod_zian 500 and
                // mandeh -200, t is 500 - 200 = 300 and the field turns green; with mandeh 800, t
                // is -300 and it turns red.
                BigDecimal t=tsod_zian.add(pub_var.mandeh.abs().negate());
                tf_s_z.setText(nf.format(t));
                if(t.signum()<0)
                    tf_s_z.setBackground(Color.red);
                else                
                    tf_s_z.setBackground(Color.green);
                jde_lp.dispose();
            }});


        jComboBox1.setFont(pub_var.times_bold16);
        jComboBox1.setBackground(Color.white);
        jComboBox1.setForeground(Color.black);
        jComboBox1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jComboBox1.setComponentOrientation(ComponentOrientation.UNKNOWN);
        // jbl0 only shows the key hint; clicking it opens the edit dialog through tagir_art, the
        // same as pressing Enter in the table.
        jbl0=new JLabel(" Ctrl + Enter = تغییر ");
        jbl1=new JLabel(" Ins = اضافه");
        jbl3=new JLabel(" ");
        jbl6=new JTextField(" فیلتر ");
        jbl7=new JLabel("  ");
        jbl0.setFont(pub_var.adad21);
        jbl1.setFont(pub_var.adad21);
        jbl3.setFont(pub_var.adad25);
        jbl6.setFont(pub_var.times_plain18);
        jbl7.setFont(pub_var.adad25);
        jbl0.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jbl6.setHorizontalAlignment(JTextField.CENTER);
        jbl3.setHorizontalAlignment(jbl7.CENTER);
        jbl7.setHorizontalAlignment(jbl7.CENTER);
        jbl6.setBackground(Color.white);
        ppp2 = new JMenuItem("انتخاب گروه کالا");
        ppp3 = new JMenuItem("نوع ارز");
        ppp4 = new JMenuItem("تاریخ محاسبه");
        ppp2.setFont(pub_var.times_plain23);
        ppp3.setFont(pub_var.times_plain23);
        ppp4.setFont(pub_var.times_plain23);
        ppp2.setBackground(pub_var.tosi);
        ppp3.setBackground(pub_var.tosi);
        ppp4.setBackground(pub_var.tosi);
        ppp2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        ppp3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        ppp4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        // The three separators between items only add spacing in the popup.
        ppp.add(ppp2);
        ppp.addSeparator();
        ppp.addSeparator();
        ppp.addSeparator();
        ppp.add(ppp3);
        ppp.addSeparator();
        ppp.addSeparator();
        ppp.addSeparator();
        ppp.add(ppp4);
        // Collects up to 30 distinct first words of good_nam, in the order they first appear in
        // the data set, and loads them into the combo.
        ppp2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Must be set before the combo fires, because the combo listener reads it to
                // choose which column to compare.
                noe_goz=2;
                Dimension scr_dim =Toolkit.getDefaultToolkit().getScreenSize();
                int width=scr_dim.width*75/100;
                int height=scr_dim.height*83/100;
                pub_var.temp_int=0;
                String word="";
                String[] arr={"","","","","","","","","","",
                        "","","","","","","","","","",
                        "","","","","","","","","",""};
                int i=0;
                int fill=0;
                boolean hast=false;
                // Walks every row of the data set and leaves the cursor past the end; the combo
                // listener moves back to the first row before it filters.
                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    // A word counts as a duplicate if it matches a collected word ignoring case; a
                    // blank word matches the unused empty slots, so blank names are never added.
                    word=get_word(queryDataSet1.getString("good_nam").trim());
                    for(int j=0;j<30;j++)
                       if(arr[j].compareToIgnoreCase(word)==0)
                           hast=true;
                    if(hast==false)
                        arr[fill++]=word;
                    queryDataSet1.next();
                    hast=false;
                }
                // Old choices are removed so the list holds only values from the current column.
                if(jComboBox1.getItemCount()>=1)
                    jComboBox1.removeAllItems();
                int j=0;
                // The list ends at the first empty slot, so j is the count of words and the entry
                // for no filter goes right after them.
                for(j=0;j<30;j++){
                    if(arr[j].trim().length()==0)
                        break;
                    else
                        jComboBox1.insertItemAt(arr[j],j);
                }
                // A blank entry made of two non-breaking spaces is added after the values.
                // Choosing it keeps all rows.
                jComboBox1.insertItemAt("\u00a0\u00a0",j);
            }
        });
        // Works the same as the goods filter but uses the whole trimmed noe_arz value instead of
        // only its first word.
        ppp3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                noe_goz=3;
                Dimension scr_dim =Toolkit.getDefaultToolkit().getScreenSize();
                int width=scr_dim.width*75/100;
                int height=scr_dim.height*83/100;
                pub_var.temp_int=0;
                String word="";
                String[] arr={"","","","","","","","","","",
                        "","","","","","","","","","",
                        "","","","","","","","","",""};
                int i=0;
                int fill=0;
                boolean hast=false;
                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    word=queryDataSet1.getString("noe_arz").trim();
                    for(int j=0;j<30;j++)
                       if(arr[j].compareToIgnoreCase(word)==0)
                           hast=true;
                    if(hast==false)
                        arr[fill++]=word;
                    queryDataSet1.next();
                    hast=false;
                }
                if(jComboBox1.getItemCount()>=1)
                    jComboBox1.removeAllItems();
                int j=0;
                for(j=0;j<30;j++){
                    if(arr[j].trim().length()==0)
                        break;
                    else
                        jComboBox1.insertItemAt(arr[j],j);
                }
                jComboBox1.insertItemAt("\u00a0\u00a0",j);
            }
        });
        // The popup appears at a fixed point (10, 40) inside the top panel, below the filter
        // field.
        jbl6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                ppp.requestFocus(true);
                ppp.show(jPanel1,10,40);
            }});
        // Deletes from queryDataSet1 every row whose compared value does not contain the chosen
        // text, then recounts the two totals over the rows that remain.
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(jComboBox1.getItemCount()>=1){
                    // dorost is applied to both sides, so the choice and each cell use the same
                    // forms of the letters kaf and yeh and compare equal.
                    String javab =dorost(jComboBox1.getSelectedItem().toString());
                    int i=0;
                    String tt="";
                    queryDataSet1.first();
                    while (queryDataSet1.inBounds()) {
                        // For example, with noe_goz 2 and the choice "Steel", a row named "Steel
                        // pipe" is kept and "Copper wire" is deleted; choosing the blank entry
                        // keeps every row because its text trims to empty.
                        tt=(noe_goz==2) ?dorost(queryDataSet1.getString("good_nam")):dorost(queryDataSet1.getString("noe_arz"));
                        // After a deletion the cursor is not moved on; it moves only when a row is
                        // kept, so the loop ends once the cursor leaves the data set.
                        if((tt.contains(javab)==false)&&(javab.replace('\u00a0',' ').trim().length()!=0))
                            queryDataSet1.deleteRow();
                        else
                            queryDataSet1.next();
                    }
                    // These locals sum only the rows left after filtering and feed the labels
                    // alone; the field tsod_zian, which the expense button uses, keeps the total
                    // computed in jbInit.
                    BigDecimal tsod_zian=  new BigDecimal("0");
                    BigDecimal tarzi=  new BigDecimal("0");
                    queryDataSet1.first();
                    while (queryDataSet1.inBounds()) {
                        tsod_zian=tsod_zian.add(queryDataSet1.getBigDecimal("sod_zian"));
                        tarzi=tarzi.add(queryDataSet1.getBigDecimal("arzi"));
                        queryDataSet1.next();
                    }
                    jbl3.setText(nf.format(tsod_zian));
                    jbl7.setText(nf.format(tarzi));
                    queryDataSet1.first();
                    jdbTable1.repaint();
                    jdbTable1.requestFocus(true);
                }
            }
        });
            // Loaded once and searched row by row by get_name; factno is marked as the row id.
            String pf_str="select  moin_name ,kol ,factno ,sabtsefaresh_seltetor_no  from proform ";
            pub_var.query(qds_prof,pf_str);
            qds_prof.open();
            qds_prof.setRowId("factno",true);

           String sx="";

           // The order of the selected columns sets the model indexes: 0 to 11 become the visible
           // columns below, and good_hes (12) and sanad_mix (13) are hidden.
           sx=" SELECT  distinct factno  ,sod_zian  ,tafavot_arzesh_afzode ,noe_arz ,arzi  ,sanad_mix_date ,seltetor ,good_nam ,contin  ,mohlat   "+
           ",jam_forosh  ,jam_kharid ,good_hes ,sanad_mix   FROM kharid_kha   where  sanad_mix<>0  ";
           pub_var.query(queryDataSet1,sx);
           queryDataSet1.open();
           // good_hes is marked as the row id of this query.
           queryDataSet1.setRowId("good_hes",true);
            // xx and yy place the 350 by 230 question box in the middle of the screen.
            int xx=(pub_var.Scr_Size.width-350)/2;
            int yy=(pub_var.Scr_Size.height-230)/2;
            sx="";
           int san=0;
           String tdate="";
           tsod_zian=  new BigDecimal("0");
           BigDecimal ts=  new BigDecimal("0");
           tarzi=  new BigDecimal("0");
           // sal is the current year taken from the first four characters of pub_var.date_roz; it
           // is the base for the mohlat year written below.
           int sal=Integer.valueOf(pub_var.substr(pub_var.date_roz,1,4).trim());
           // The dialog is modal, so the code waits here; the user's choice is then read from
           // pub_var.answer, which exit_proc checks again before it writes anything back.
           JDialog mess =new peigam(null,"Question","ایا جمع خرید / فروش مجددا محاسبه گردد ؟",true,xx,yy,2);
           mess.setVisible(true);
           mess.dispose();
           if(pub_var.answer){// load document dates only when totals are recalculated
               // Document dates are read once into qds_sanad, so each row can find its date in
               // memory rather than by running another query.
               JDialog jde_lp =new please_wait(null,"لطفا صبر کنید",false,1);
               jde_lp.setVisible(true);
               jde_lp.update(jde_lp.getGraphics());
               String sy=" SELECT  distinct sanadno , tarykh   FROM  asnad   order by  sanadno ";
               pub_var.query(qds_sanad,sy);
               qds_sanad.open();
               // The first column, sanadno, is marked as the row id, and the lookup below also
               // compares by column 0.
               qds_sanad.setRowId(qds_sanad.getColumn(0).getColumnName(),true);
               jde_lp.dispose();
           }
           int tkol_cod=0;
           int tmoin_cod=0;
           // Every row gets a new sod_zian, but the jam and date columns are rebuilt only when the
           // user chose to recalculate.
           while (queryDataSet1.inBounds()){
               if(pub_var.answer) {
                   // taki fills khar, foro and tafavot for this row's account; the row number and
                   // count only appear in the wait dialog's title.
                   taki(queryDataSet1.getString("good_hes"),queryDataSet1.getRow(),queryDataSet1.rowCount());
                   queryDataSet1.setBigDecimal("jam_kharid",khar);
                   queryDataSet1.setBigDecimal("jam_forosh",foro);
                   queryDataSet1.setBigDecimal("tafavot_arzesh_afzode",tafavot);

                   sx=queryDataSet1.getString("good_hes");
                   sx=cp.standard(sx);
                   // contin becomes "G" followed by the four characters at position 6 of the
                   // standardized account code.
                   queryDataSet1.setString("contin","G"+pub_var.substr(sx,6,4).trim());
                   // The account's leading four characters pick the year: equal to
                   // varedat_sal_jari gives sal, varedat_sal_last gives sal - 1, and
                   // varedat_sal_2_last gives sal - 2; if none match, mohlat keeps its stored
                   // value.
                   if(Integer.parseInt(pub_var.substr(sx,1,4).trim())==varedat_sal_jari)
                     queryDataSet1.setString("mohlat",sal+"");
                   if(Integer.parseInt(pub_var.substr(sx,1,4).trim())==varedat_sal_last)
                     queryDataSet1.setString("mohlat",(sal-1)+"");
                   if(Integer.parseInt(pub_var.substr(sx,1,4).trim())==varedat_sal_2_last)
                     queryDataSet1.setString("mohlat",(sal-2)+"");
                   // The first qds_sanad row whose column 0 equals sanad_mix gives the date; if
                   // there is no match, an empty date is stored.
                   san=queryDataSet1.getInt("sanad_mix");
                   tdate="";
                   qds_sanad.first();
                   while(qds_sanad.inBounds()){
                       if(qds_sanad.getInt(qds_sanad.getColumn(0).getColumnName())==san){
                           tdate=qds_sanad.getString("tarykh");
                           break;
                       }
                       qds_sanad.next();
                   }
                   queryDataSet1.setString("sanad_mix_date",tdate);
               }

               // sod_zian = -(|jam_kharid| + jam_forosh); for example, jam_kharid 1000 and
               // jam_forosh -1500 give -(1000 - 1500) = 500.
               ts=queryDataSet1.getBigDecimal("jam_kharid").abs().add(queryDataSet1.getBigDecimal("jam_forosh")).multiply(new BigDecimal("-1"));
               queryDataSet1.setBigDecimal("sod_zian",ts);
               // The totals are summed in this same pass, so they match the sod_zian values just
               // written.
               tsod_zian=tsod_zian.add( queryDataSet1.getBigDecimal("sod_zian"));
               tarzi=tarzi.add( queryDataSet1.getBigDecimal("arzi"));
               queryDataSet1.next();
           }//**while
           // Sorted by factno before the names are filled in, then sorted again by good_nam at the
           // end, because the name pass rewrites good_nam.
           pub_var.sort_table(queryDataSet1,"factno");
           queryDataSet1.first();
           while (queryDataSet1.inBounds()){

                // kol is read from the first four characters of good_hes and moin from the four
                // characters at position 6; parseInt throws if either slice is not a number.
                tkol_cod=Integer.parseInt(pub_var.substr(queryDataSet1.getString("good_hes"),1,4).trim());
                tmoin_cod=Integer.parseInt(pub_var.substr(queryDataSet1.getString("good_hes"),6,4).trim());
               // Cleared before each lookup, so a row with no proform match gets empty names
               // rather than the previous row's names.
               pub_var.kol_nam="";pub_var.moin_nam="";
               get_name(qds_prof,tkol_cod,tmoin_cod) ;
               queryDataSet1.setString("good_nam",pub_var.kol_nam);
               queryDataSet1.setString("seltetor",pub_var.moin_nam);
               queryDataSet1.next();
           }//**while
           pub_var.sort_table(queryDataSet1,"good_nam");
           queryDataSet1.first();
           // Any exception here is ignored, which covers the case where qds_sanad was never opened
           // because the user declined recalculation.
           try{qds_sanad.cancel();qds_sanad.close();}catch(Exception ee){}
           jbl3.setText(nf.format(tsod_zian));
           jbl7.setText(nf.format(tarzi));
            queryDataSet1.first();
           // The data set is bound only after all rows are rewritten and sorted, so the table
           // first paints in its final state.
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

           int x=Toolkit.getDefaultToolkit().getScreenSize().width;
           int y=Toolkit.getDefaultToolkit().getScreenSize().height;

           // Each header and width belongs to the model column given to its TableColumn, e.g.
           // index 1 is sod_zian and index 11 is jam_kharid.
           col_fno = new TableColumn(0);col_fno.setHeaderValue("ش فاکتور");col_fno.setPreferredWidth(80);
           col_sod = new TableColumn(1);col_sod.setHeaderValue("سود / زیان ناخالص");col_sod.setPreferredWidth(210);
           col_tafav = new TableColumn(2);col_tafav.setHeaderValue("تفاوت ارزش افزوده");col_tafav.setPreferredWidth(160);
           col_noe_arz  = new TableColumn(3);col_noe_arz.setHeaderValue("نوع ارز ");col_noe_arz.setPreferredWidth(100);
           col_arz  = new TableColumn(4);col_arz.setHeaderValue("مبلغ ارز");col_arz.setPreferredWidth(150);
           col_date= new TableColumn(5);col_date.setHeaderValue("تاریخ محاسبه");col_date.setPreferredWidth(140);
           col_sef= new TableColumn(6);col_sef.setHeaderValue("ثبت سفارش");col_sef.setPreferredWidth(110);
           col_name= new TableColumn(7);col_name.setHeaderValue("نام کالا");col_name.setPreferredWidth(170);
           col_g = new TableColumn(8);col_g.setHeaderValue("G");col_g.setPreferredWidth(80);
           col_sal = new TableColumn(9);col_sal.setHeaderValue("سال");col_sal.setPreferredWidth(80);
           col_for = new TableColumn(10);col_for.setHeaderValue("جمع فروش");col_for.setPreferredWidth(200);
           col_kha = new TableColumn(11);col_kha.setHeaderValue("جمع خرید");col_kha.setPreferredWidth(200);

           // Maps model indexes 0 to 11 onto these columns in this order; tagir_art and the header
           // click handler reapply the same layout.
           jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
                new int[]    {0, 1, 2 ,3 ,4,5,6,7 ,8,9,10,11},
                new TableColumn[] {col_fno,col_sod,col_tafav,col_noe_arz,col_arz,col_date,col_sef,col_name,col_g,col_sal,col_for,col_kha}));
          
            // Hides model columns 12 and 13, good_hes and sanad_mix.
            jdbTable1.setHiddenColumns(new int[] {12, 13});
            // Each column gets its own label, because a renderer sets the text and colours of one
            // shared label every time it paints a cell.
            JLabel lable_fno = new JLabel(" ");
            col_fno.setCellRenderer(new MablaghRender(lable_fno));
            JLabel lable_sod = new JLabel(" ");
            col_sod.setCellRenderer(new MablaghRender(lable_sod));
            JLabel lable_noe = new JLabel(" ");
            col_noe_arz.setCellRenderer(new PersianRender(lable_noe));
            JLabel lable_arz  = new JLabel(" ");
            col_arz.setCellRenderer(new MablaghRender(lable_arz));
            JLabel lable_date = new JLabel(" ");
            col_date.setCellRenderer(new AdadRender(lable_date));
            JLabel lable_name = new JLabel(" ");
            col_name.setCellRenderer(new PersianRender(lable_name));
            JLabel lable_sef = new JLabel(" ");
            col_sef.setCellRenderer(new AdadRender(lable_sef));
            JLabel lable_g = new JLabel(" ");
            col_g.setCellRenderer(new english_render(lable_g));
            JLabel lable_sal = new JLabel(" ");
            col_sal.setCellRenderer(new AdadRender(lable_sal));
            JLabel lable_tafav  = new JLabel(" ");
            col_tafav.setCellRenderer(new MablaghRender(lable_tafav));
            JLabel lable_for  = new JLabel(" ");
            col_for.setCellRenderer(new MablaghRender(lable_for));
            JLabel lable_kha  = new JLabel(" ");
            col_kha.setCellRenderer(new MablaghRender(lable_kha));

            // Handles navigation and commands itself and consumes most typing keys so they do not
            // reach the table's own key handling.
            jdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    // Digits, letters, F1 to F12, punctuation, keypad, Enter, Backspace and Delete
                    // are consumed here, so typing cannot start editing a cell.
                    if(((e.getKeyCode()>=KeyEvent.VK_0)&&(e.getKeyCode()<=KeyEvent.VK_9))|| ((e.getKeyCode()>=KeyEvent.VK_NUMPAD0)&&(e.getKeyCode()<=KeyEvent.VK_NUMPAD9))
                    ||((e.getKeyCode()>=KeyEvent.VK_A)&&(e.getKeyCode()<=KeyEvent.VK_Z))|| ((e.getKeyCode()>=KeyEvent.VK_F1)&&(e.getKeyCode()<=KeyEvent.VK_F12))
                    ||   (e.getKeyCode()==KeyEvent.VK_ENTER)||   (e.getKeyCode()==KeyEvent.VK_BACK_QUOTE)||   (e.getKeyCode()==KeyEvent.VK_MINUS)
                    ||   (e.getKeyCode()==KeyEvent.VK_EQUALS)||   (e.getKeyCode()==KeyEvent.VK_BACK_SLASH)||   (e.getKeyCode()==KeyEvent.VK_CLOSE_BRACKET)
                    ||   (e.getKeyCode()==KeyEvent.VK_OPEN_BRACKET)||   (e.getKeyCode()==KeyEvent.VK_QUOTE)||   (e.getKeyCode()==KeyEvent.VK_SEMICOLON)
                    ||   (e.getKeyCode()==KeyEvent.VK_COMMA)||   (e.getKeyCode()==KeyEvent.VK_PERIOD)||   (e.getKeyCode()==KeyEvent.VK_SLASH)
                    ||   (e.getKeyCode()==KeyEvent.VK_BACK_SPACE)||   (e.getKeyCode()==KeyEvent.VK_NUM_LOCK)||   (e.getKeyCode()==KeyEvent.VK_DIVIDE)
                    ||   (e.getKeyCode()==KeyEvent.VK_MULTIPLY)||   (e.getKeyCode()==KeyEvent.VK_SUBTRACT)||   (e.getKeyCode()==KeyEvent.VK_ADD)
                    ||   (e.getKeyCode()==KeyEvent.VK_DECIMAL)||  (e.getKeyCode()==KeyEvent.VK_DELETE)
                    ||   (e.getKeyCode()==KeyEvent.VK_SCROLL_LOCK)||   (e.getKeyCode()==KeyEvent.VK_PAUSE)||   (e.getKeyCode()==KeyEvent.VK_DELETE))
                        e.consume();
                    // The switch runs even after the event was consumed, so Enter and Delete still
                    // do their work below.
                    switch(e.getKeyCode()){
                         case KeyEvent.VK_ENTER://**Enter
                            e.consume();               
                            tagir_art();
                        break;
                        case KeyEvent.VK_ESCAPE:
                            // Escape closes the dialog through exit_proc, which saves the rows
                            // first if recalculation was chosen.
                            exit_proc(-1);
                        break;
                        // Page Up and Page Down move the cursor row by row through the data set
                        // instead of using the table's own scrolling.
                        case KeyEvent.VK_PAGE_UP://**PUP
                            e.consume();   
                               for(int j=1;j<=line_per_page;j++)
                                    queryDataSet1.prior();
                        break;
                        case KeyEvent.VK_PAGE_DOWN://**PDWN
                            e.consume();   
                            for(int j=1;j<=line_per_page;j++)
                                    queryDataSet1.next();
                        break;
                        case KeyEvent.VK_END://**END
                            e.consume();
                            if(queryDataSet1.getRowCount()>=1)
                                queryDataSet1.last();
                        break;
                        case KeyEvent.VK_HOME://**HOME
                            e.consume();
                            if(queryDataSet1.getRowCount()>=1)
                                queryDataSet1.first();
                        break;
                        case KeyEvent.VK_DOWN:
                            // getRow() counts from 0, so with 10 rows the cursor at row 9 is the
                            // last one, and Down is consumed there; it is also consumed when the
                            // data set is empty.
                            if((queryDataSet1.getRow()==(queryDataSet1.getRowCount()-1))||(queryDataSet1.rowCount()==0))
                                e.consume();
                        break;
                        case KeyEvent.VK_F2://**f2
                            // F2 is consumed when pub_var.limit is 2 or less.
                            if(pub_var.limit<=2)
                                e.consume();
                        break;

                        // Delete never removes a row here; it only shows a message.
                        case KeyEvent.VK_DELETE://**Del
                            JOptionPane.showMessageDialog(null, "جهت حذف کالا از بخش تعریف سرفصل حساب استفاده نمائید");
                             e.consume();
                        break;
                        // Insert is consumed, so no row can be added from this table.
                        case KeyEvent.VK_INSERT:
                            e.consume();
                        break;
                    }
                }
                public void keyReleased(KeyEvent e) {
                }
            });//******key adaptor
        x=Toolkit.getDefaultToolkit().getScreenSize().width;
         y=Toolkit.getDefaultToolkit().getScreenSize().height;
        // XYLayout places children at absolute points; the header controls on the right are
        // positioned from the screen width, so they line up with the totals row below.
        jPanel1.setLayout(new XYLayout(x,y/18));
        jPanel1.add(jbl6, new XYConstraints(10, 5, 100, 30));
        jPanel1.add(jComboBox1, new XYConstraints(120,5,200,30));
        // The button and tf_hazin sit 510 and 300 pixels from the right edge of the screen.
        jPanel1.add(btn_sod_ziyan, new XYConstraints(pub_var.Scr_Size.width-510,5,200,30));
        jPanel1.add(tf_hazin, new XYConstraints(pub_var.Scr_Size.width-300,5,250,30));
        // The table is placed in the viewport of the scroll pane, and both scroll bars are always
        // shown.
        tableScrollPane1.getViewport().add(jdbTable1);
        tableScrollPane1.getViewport().setBackground(Color.blue.darker().darker());
        tableScrollPane1.setVerticalScrollBarPolicy(tableScrollPane1.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.setHorizontalScrollBarPolicy(tableScrollPane1.HORIZONTAL_SCROLLBAR_ALWAYS);
           jPanel1.setBackground(Color.LIGHT_GRAY );
           jPanel2.setBackground(Color.LIGHT_GRAY );
           x=Toolkit.getDefaultToolkit().getScreenSize().width;
           y=Toolkit.getDefaultToolkit().getScreenSize().height;
          // The bottom panel shows the sod_zian total, the arzi total and tf_s_z, with tf_s_z at
          // the same x position as tf_hazin above it.
          jPanel2.setLayout(new XYLayout(x,y/13));
          jPanel2.add(jbl3, new XYConstraints(120,(y/100)+10,220,30));
          jPanel2.add(jbl7, new XYConstraints(430,(y/100)+10,200,30));
          jPanel2.add(tf_s_z, new XYConstraints(pub_var.Scr_Size.width-300,(y/100)+10,220,30));
          // Clicking the hint label opens the edit dialog for the current row, the same as
          // pressing Enter.
          jbl0.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                tagir_art();
            }});

        // jPanel1 was first added to WEST; adding it again moves it to NORTH, since a component
        // can hold only one place in its container.
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        this.getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
         jdbTable1.setOpaque(true);
         tableScrollPane1.setOpaque(true);
         jPanel1.setOpaque(true);
         jPanel2.setOpaque(true);
         // Closing the window goes through exit_proc, so the window close button saves and
         // disposes the same way Escape does.
         this.addWindowListener(new WindowAdapter()
                           {
                            public void windowClosing(WindowEvent e)
                               {
                               exit_proc(-1);
                               }

                           // Runs each time the dialog regains focus, including after the edit
                           // dialog closes, and reselects row rowno so the cursor returns to the
                           // last selected row.
                           public void windowActivated(WindowEvent e)
                               {
                               jdbTable1.requestFocus(true);
                               jdbTable1.changeSelection(rowno, 0,false,true);
                               tableScrollPane1.repaint();
                               }
                          });
       // The ToolTipManager is shared, so this turns off tooltips for the whole application, not
       // only for this dialog.
       ToolTipManager.sharedInstance().setEnabled(false);
       // After a header click, with column sorting enabled, the same layout and hidden columns are
       // set again, and the selection moves to row 0 at column colno.
       jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
 		      public void mouseClicked(MouseEvent e) {
                     jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
                      new int[]    {0, 1, 2 ,3 ,4, 5, 6, 7 ,8,9,10,11},
                      new TableColumn[] {col_fno,col_sod,col_tafav,col_noe_arz,col_arz,col_date,col_sef,col_name,col_g,col_sal,col_for,col_kha}));
                     jdbTable1.setHiddenColumns(new int[] {12, 13});
                     jdbTable1.changeSelection(0, colno,false,true);
                }});
  }//**Jbinit
/**
 * Returns the characters before the first space, trimmed; e.g. "Steel pipe" gives "Steel", and an
 * empty string gives an empty string.
 */
private String get_word(String inn){
		String in=inn;
		String temp="";
		String javab="";
		// pub_var.substr is used with 1-based positions here, so i runs from 1 to the length.
		for(int i=1;i<=in.length();i++)	{
			temp=pub_var.substr(in,i, 1);
			if(temp.compareToIgnoreCase(" ")==0)
			break;
			else
			javab= javab +pub_var.substr(in,i, 1);
		}//**for
		return javab.trim();
}
    /**
     * Opens the modal proforma editor for the current row, then rereads the data set and
     * recomputes the names and sod_zian for every row, because the edit may have changed any of
     * them.
     */
    protected void tagir_art(){
    rec_no = queryDataSet1.getRow();
    // row() is saved before the refresh and re-sort, and goToRow returns to it afterwards.
    int rr=queryDataSet1.row();
    int tm=0;
    int tk=0;
    BigDecimal ts=  new BigDecimal("0");
    pub_var.new_upd_del=1;
    // Decorated dialogs are switched on only while this editor is created, then switched off again
    // so other dialogs are not affected.
    JDialog.setDefaultLookAndFeelDecorated(true);
    // The editor gets the shared data set and the kol and moin codes taken from good_hes with the
    // same slices used in jbInit.
    JDialog jd = new proforma(null,"تغییر",true,queryDataSet1,Integer.parseInt(pub_var.substr(queryDataSet1.getString("good_hes"),1,4).trim()),Integer.parseInt(pub_var.substr(queryDataSet1.getString("good_hes"),6,4).trim()));
    jd.getLayeredPane().getComponent(1).setFont(pub_var.farsi24);
    JDialog.setDefaultLookAndFeelDecorated(false);
    int x=Toolkit.getDefaultToolkit().getScreenSize().width;
    int y=Toolkit.getDefaultToolkit().getScreenSize().height-130;
    jd.setSize(x,y);
    jd.setLocation(0,80);
    jd.setVisible(true);
    // The data set is reread after the modal editor closes, so it shows what the editor stored.
    queryDataSet1.refresh();
    // Sorted by factno for the relabelling pass, then by good_nam again, the same order of steps
    // as in jbInit.
    pub_var.sort_table(queryDataSet1,"factno");
    queryDataSet1.first();
    while (queryDataSet1.inBounds()){
            tk=Integer.parseInt(pub_var.substr(queryDataSet1.getString("good_hes"),1,4).trim());
            tm=Integer.parseInt(pub_var.substr(queryDataSet1.getString("good_hes"),6,4).trim());
           pub_var.kol_nam="";pub_var.moin_nam="";
           get_name(qds_prof,tk,tm) ;
           queryDataSet1.setString("good_nam",pub_var.kol_nam);
           queryDataSet1.setString("seltetor",pub_var.moin_nam);
           // Same formula as in jbInit: sod_zian = -(|jam_kharid| + jam_forosh).
           ts=queryDataSet1.getBigDecimal("jam_kharid").abs().add(queryDataSet1.getBigDecimal("jam_forosh")).multiply(new BigDecimal("-1"));
           queryDataSet1.setBigDecimal("sod_zian",ts);
           queryDataSet1.next();
    }//**while
    pub_var.sort_table(queryDataSet1,"good_nam");
    tableScrollPane1.repaint();
     // The table layout is set again after the refresh and sorts, with the same columns as before.
     queryDataSet1.goToRow(rr);
    jd=null;
     // This column layout matches the twelve-entry layout set in jbInit and in the header
     // click handler.
     jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[] {0, 1, 2 ,3 ,4,5,6,7 ,8,9,10,11},new TableColumn[] {col_fno,col_sod,col_tafav,col_noe_arz,col_arz,col_date,col_sef,col_name,col_g,col_sal,col_for,col_kha}));
     jdbTable1.setHiddenColumns(new int[] {12, 13});
}//**tagir click
    /**
     * Finds the first proform row whose kol equals tk and whose factno equals tm, and copies its
     * moin_name and sabtsefaresh_seltetor_no into pub_var.kol_nam and pub_var.moin_nam; with no
     * match both keep whatever the caller put there.
     */
    private void get_name(QueryDataSet qds_prof, int tk, int tm) {
        qds_prof.first();
        while (qds_prof.inBounds()){
            // The moin code is compared with the factno column of proform, matching the columns
            // that were selected from proform.
            if((qds_prof.getInt("kol")==tk)&&(qds_prof.getInt("factno")==tm)){
                pub_var.kol_nam=qds_prof.getString("moin_name");
                pub_var.moin_nam=qds_prof.getString("sabtsefaresh_seltetor_no");
                break;
            }
            qds_prof.next();
        }//**while
    }
    
    /**
     * 1-based substring: substr("ABCDEFG", 2, 3) returns "BCD"; String.substring throws if the
     * range goes past the end of the string.
     */
    static String substr(String in ,int beg,int tol)
    {
    return(in.substring(beg-1,beg+tol-1));
    }
    /**
     * Saves when pub_var.answer is true, then closes both data sets and disposes the dialog; kodom
     * is not read.
     */
    public void exit_proc(int kodom){
        if(pub_var.answer){
            queryDataSet1.first();
            while (queryDataSet1.inBounds()) {
                   // One statement is prepared and closed for each row; a failure shows its
                   // message and the loop goes on with the next row.
                   try (PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(
                     "update kharid_kha  set  tafavot_arzesh_afzode = ? ,  jam_kharid = ? , jam_forosh = ? "+
                     " , contin=?  ,mohlat=? , sanad_mix_date=?     where factno=?")) {
                     ps.setBigDecimal(1, queryDataSet1.getBigDecimal("tafavot_arzesh_afzode"));
                     ps.setBigDecimal(2, queryDataSet1.getBigDecimal("jam_kharid"));
                     ps.setBigDecimal(3, queryDataSet1.getBigDecimal("jam_forosh"));
                     ps.setString(4, queryDataSet1.getString("contin"));
                     ps.setString(5, queryDataSet1.getString("mohlat"));
                     ps.setString(6, queryDataSet1.getString("sanad_mix_date"));
                     // The update matches on factno, so every kharid_kha row with this factno gets
                     // these values.
                     ps.setInt(7, queryDataSet1.getInt("factno"));
                     ps.execute();
                } catch (Exception exp)   {
                    JOptionPane.showMessageDialog(null, exp.getMessage());
                }

                queryDataSet1.next();
            }
        }
        // qds_prof is released here because tagir_art needs it for as long as the dialog is open.
        qds_prof.cancel();qds_prof.close();
        queryDataSet1.close();
        last_frm.getContentPane().removeAll();
        this.dispose();        
        // System.gc only asks the JVM to collect; it does not make collection happen.
        System.gc();
    }
    
    /**
     * Shows code 1, 2 or 3 as one of three fixed Persian labels and any other integer as a blank.
     */
    public class NoebankRender implements TableCellRenderer {

	JLabel n_lable  ;
	int t=0;
	public NoebankRender(JLabel in_lable) {
		super();
		n_lable =in_lable;
                n_lable.setOpaque(true);  
                n_lable.setFont(pub_var.times_plain18);
                n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                n_lable.setHorizontalAlignment(SwingConstants.TRAILING);
	}
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
			    // A null value paints as spaces, and the selection colours below are applied in
			    // either case.
			    if( (val!=null) && (val.toString()!=null))
		                {
				// If the cleaned text is not an integer, Integer.parseInt throws while the cell is
				// painted.
				t = Integer.parseInt(pub_var.remove_ashar(val.toString().trim()));
                                switch(t){
                                    case 1:n_lable .setText("بانکی");break;
                                    case 2:n_lable .setText("نیمائی");break;
                                    case 3:n_lable .setText("آزاد");break;
                                    default:n_lable .setText(" ");
                                }
                        }//if
				else 	n_lable.setText("          ");
		                // All renderers follow the same colour rule: selected cells are black on
		                // abi_brith, the focused cell is black on orange, and other cells are
		                // white on abi.
		                if(isSelected){
				n_lable .setForeground(Color.black);
				n_lable .setBackground(abi_brith);
				// The row being painted is stored as the selected row, so windowActivated can
				// return to it later.
				rowno=row;
			        	if(hasFocus){
				        colno=column;
				        n_lable .setForeground(Color.black);
				        n_lable .setBackground(Color.orange);
				}
			    }
			    else { //*****not selected
			        	n_lable .setForeground(Color.white);
				        n_lable .setBackground(abi);
			    }
		return n_lable ;
	}
}
/**
 * Right-to-left text with a leading space, used for the goods name and currency type columns.
 */
public class PersianRender implements TableCellRenderer {

	JLabel n_lable  ;
	public PersianRender(JLabel in_lable) {
		super();
		n_lable =in_lable;
                n_lable.setOpaque(true);  
                n_lable.setFont(pub_var.times_plain18);
                n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                n_lable.setHorizontalAlignment(SwingConstants.TRAILING);
	}
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
			    if( (val!=null) && (val.toString()!=null))
		                {
                                    // The added space keeps the text off the cell border when it
                                    // is aligned to the trailing edge.
                                    n_lable .setText(" "+val.toString());
                        }//if
				else 	n_lable.setText("          ");
		                if(isSelected){
				n_lable .setForeground(Color.black);
				n_lable .setBackground(abi_brith);
				rowno=row;
			        	if(hasFocus){
				        colno=column;
				        n_lable .setForeground(Color.black);
				        n_lable .setBackground(Color.orange);
				}
			    }
			    else { //*****not selected
			        	n_lable .setForeground(Color.white);
				        n_lable .setBackground(abi);
			    }
		return n_lable ;
	}
}
  /**
   * Shows status codes 1 to 6 as fixed Persian phrases and any other value as blanks; a value that
   * is not an integer makes Integer.valueOf throw.
   */
  public class VazRender implements TableCellRenderer {

	JLabel v_lable ;
    int cod=0;

	public VazRender(JLabel in_lable) {
		super();
		v_lable =in_lable;
                v_lable.setOpaque(true);  
                v_lable.setFont(pub_var.times_plain18);
                v_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}
public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
			    if( (val!=null) && (val.toString()!=null))
		                {
                            // Integer.valueOf parses the trimmed text, so surrounding spaces are
                            // allowed.
                            cod= Integer.valueOf(val.toString().trim());
                            switch(cod){
                                case 1:v_lable.setText(" ثبت در کامپیوتر ");break;
                                case 2:v_lable.setText(" ثبت در سامانه تجارت "); break;
                                case 3:v_lable.setText(" ثبت سفارش شد  "); break;
                                case 4:v_lable.setText(" ارسال نامه بانک "); break;
                                case 5:v_lable.setText(" تخصیص ارز ");break;
                                case 6:v_lable.setText(" پرداخت ارز "); break;
                                default:v_lable .setText("   ");
                            }
                        }//if
				else 	v_lable.setText("   ");
		if(isSelected){
			v_lable .setForeground(Color.black);
			v_lable .setBackground(abi_brith);
			rowno=row;
			if(hasFocus){
				colno=column;
				v_lable .setForeground(Color.black);
				v_lable .setBackground(Color.orange);
			}
		}
		else { //*****not selected
			v_lable .setForeground(Color.white);
			v_lable .setBackground(abi);
		}
		return v_lable ;
	}
}
    /**
     * Shows the value as plain centered text, used for the contin column that holds "G" followed
     * by four characters.
     */
    public class english_render    implements TableCellRenderer {
	JLabel e_lable ;
	public   english_render(JLabel en_lable) {
		super();
		e_lable =en_lable;
		e_lable.setOpaque(true);
                e_lable.setFont(pub_var.farsi21);
                e_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
			    // A null value becomes spaces so the cell keeps a width.
			    if( (val!=null) && (val.toString()!=null))
                                             e_lable.setText(val.toString());
				else 	e_lable.setText("              ");
		if(isSelected){
			e_lable .setForeground(Color.black);
			e_lable .setBackground(abi_brith);
			rowno=row;
			if(hasFocus){
				colno=column;
				e_lable .setForeground(Color.black);
				e_lable .setBackground(Color.orange);
			}
		}
		else { //*****not selected
			e_lable .setForeground(Color.white);
			e_lable .setBackground(abi);
		}
		return e_lable ;
	}
}
    /**
     * Amount renderer: the cell text has its commas removed and is parsed as a BigDecimal, then
     * formatted with nf.
     */
    public class MablaghRender    implements TableCellRenderer {
	JLabel d_lable ;
	public   MablaghRender(JLabel in_lable) {
		super();
		d_lable =in_lable;
		d_lable.setOpaque(true);
                d_lable.setFont(pub_var.adad25);
                d_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
			    if( (val!=null) && (val.toString()!=null))
		                d_lable.setText(val.toString());
				else 	d_lable.setText("          ");
				// Blank text, including the spaces written for null, is left as it is, so nothing
				// is parsed for empty cells.
				if(d_lable.getText().toString().trim().length()!=0)
				d_lable.setText(nf.format(new BigDecimal(pub_var.remove_kama(d_lable.getText().trim()))));
		if(isSelected){
			d_lable .setForeground(Color.black);
			d_lable .setBackground(abi_brith);
			rowno=row;
			if(hasFocus){
				colno=column;
				d_lable .setForeground(Color.black);
				d_lable .setBackground(Color.orange);
			}
		}
		else { //*****not selected
			d_lable .setForeground(Color.white);
			d_lable .setBackground(abi);
		}
		return d_lable ;
	}
}
    /**
     * Passes the text through pub_var.remove_ashar and shows it centered; used for the date, order
     * and year columns.
     */
    public class AdadRender    implements TableCellRenderer {
	JLabel a_lable ;
	public   AdadRender(JLabel in_lable) {
		super();
		a_lable =in_lable;
		a_lable.setOpaque(true);
                a_lable.setFont(pub_var.farsi20);
                a_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
			    if( (val!=null) && (val.toString()!=null))
		                a_lable.setText(pub_var.remove_ashar(val.toString()));
				else 	a_lable.setText("          ");
		if(isSelected){
			a_lable .setForeground(Color.black);
			a_lable .setBackground(abi_brith);
			rowno=row;
			if(hasFocus){
				colno=column;
				a_lable .setForeground(Color.black);
				a_lable .setBackground(Color.orange);
			}
		}
		else { //*****not selected
			a_lable .setForeground(Color.white);
			a_lable .setBackground(abi);
		}
		return a_lable ;
	}
}
    /**
     * Same as AdadRender but puts "G" in front of the cleaned value.
     */
    public class GRender    implements TableCellRenderer {
	JLabel a_lable ;
	public   GRender(JLabel in_lable) {
		super();
		a_lable =in_lable;
		a_lable.setOpaque(true);
                a_lable.setFont(pub_var.farsi20);
                a_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
			    if( (val!=null) && (val.toString()!=null))
		                a_lable.setText("G"+pub_var.remove_ashar(val.toString()));
				else 	a_lable.setText("          ");
		if(isSelected){
			a_lable .setForeground(Color.black);
			a_lable .setBackground(abi_brith);
			rowno=row;
			if(hasFocus){
				colno=column;
				a_lable .setForeground(Color.black);
				a_lable .setBackground(Color.orange);
			}
		}
		else { //*****not selected
			a_lable .setForeground(Color.white);
			a_lable .setBackground(abi);
		}
		return a_lable ;
	}
}

    /**
     * Turns a stored year code into a year counted from pub_var.date_roz.
     */
    public class salRender    implements TableCellRenderer {
	JLabel s_lable ;
        int s=0;
	public   salRender(JLabel in_lable) {
		super();
		s_lable =in_lable;
		s_lable.setOpaque(true);
                s_lable.setFont(pub_var.farsi20);
                s_lable.setHorizontalAlignment(SwingConstants.CENTER);
	}
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
			    if( (val!=null) && (val.toString()!=null)){
                                // Commas and whatever remove_ashar strips are removed first, so
                                // the text parses as a plain integer.
                                s=Integer.parseInt(pub_var.remove_kama(pub_var.remove_ashar(val.toString())));
                                // If the code equals varedat_sal_jari the current year is shown,
                                // if it equals varedat_sal_last the current year minus 1, and any
                                // other value shows the current year minus 2.
                                if (s==varedat_sal_jari)
                                    s=Integer.parseInt(pub_var.substr(pub_var.date_roz,1,4).trim());
                                else if (s==varedat_sal_last)
                                     s=Integer.parseInt(pub_var.substr(pub_var.date_roz,1,4).trim())-1;
                                else     s=Integer.parseInt(pub_var.substr(pub_var.date_roz,1,4).trim())-2;
		                s_lable.setText((s)+"");
                            }
				else 	s_lable.setText("          ");
		if(isSelected){
			s_lable .setForeground(Color.black);
			s_lable .setBackground(abi_brith);
			rowno=row;
			if(hasFocus){
				colno=column;
				s_lable .setForeground(Color.black);
				s_lable .setBackground(Color.orange);
			}
		}
		else { //*****not selected
			s_lable .setForeground(Color.white);
			s_lable .setBackground(abi);
		}
		return s_lable ;
	}
}
    /**
     * Sums balances for one account: kol and moin come from the code, the sub-account numbers 1 to
     * 99 are built in fixed groups, and each group's total goes into khar, foro or tafavot; a and
     * b only label the wait dialog.
     */
    private void taki(String kala, int a, int b) {

            int tkol_cod=Integer.parseInt(pub_var.substr(kala,1,4).trim());
            int tmoin_cod=Integer.parseInt(pub_var.substr(kala,6,4).trim());
            // qds_taf is created for this one call and closed at the end.
            QueryDataSet qds_taf = new QueryDataSet();
            int beg=0;
            int end=0;
            BigDecimal a1=new BigDecimal("0");
            BigDecimal a2=new BigDecimal("0");
            BigDecimal a3=new BigDecimal("0");
            BigDecimal a4=new BigDecimal("0");
            BigDecimal a5=new BigDecimal("0");
            BigDecimal a6=new BigDecimal("0");
            BigDecimal a7=new BigDecimal("0");
            BigDecimal a8=new BigDecimal("0");
            BigDecimal a9=new BigDecimal("0");
            BigDecimal a10=new BigDecimal("0");
            BigDecimal a11=new BigDecimal("0");
            BigDecimal a12=new BigDecimal("0");
            BigDecimal a13=new BigDecimal("0");
            BigDecimal a14=new BigDecimal("0");
            BigDecimal a15=new BigDecimal("0");
            BigDecimal a16=new BigDecimal("0");
            BigDecimal a17=new BigDecimal("0");
            BigDecimal a18=new BigDecimal("0");
            BigDecimal a19=new BigDecimal("0");
            BigDecimal a20=new BigDecimal("0");
            BigDecimal a21=new BigDecimal("0");
            BigDecimal a22=new BigDecimal("0");
            BigDecimal a23=new BigDecimal("0");
            BigDecimal a24=new BigDecimal("0");
            BigDecimal a25=new BigDecimal("0");
            BigDecimal a26=new BigDecimal("0");
            BigDecimal a27=new BigDecimal("0");
            BigDecimal a28=new BigDecimal("0");
            BigDecimal a29=new BigDecimal("0");
            BigDecimal a30=new BigDecimal("0");
            BigDecimal a31=new BigDecimal("0");
            BigDecimal a32=new BigDecimal("0");
            BigDecimal a33=new BigDecimal("0");
            BigDecimal a34=new BigDecimal("0");
            BigDecimal a35=new BigDecimal("0");
            BigDecimal a36=new BigDecimal("0");
            BigDecimal a37=new BigDecimal("0");
            BigDecimal a38=new BigDecimal("0");
            BigDecimal ka1=new BigDecimal("0");
            BigDecimal ka2=new BigDecimal("0");
            BigDecimal ka3=new BigDecimal("0");
            BigDecimal ka4=new BigDecimal("0");
            BigDecimal ka5=new BigDecimal("0");
            BigDecimal ka6=new BigDecimal("0");
            BigDecimal ka7=new BigDecimal("0");
            BigDecimal ka8=new BigDecimal("0");
            BigDecimal ka9=new BigDecimal("0");
            BigDecimal ka10=new BigDecimal("0");
            BigDecimal ka11=new BigDecimal("0");
            BigDecimal ka12=new BigDecimal("0");
            BigDecimal ka13=new BigDecimal("0");
            BigDecimal ka14=new BigDecimal("0");
            BigDecimal ka15=new BigDecimal("0");
            BigDecimal ka16=new BigDecimal("0");
            BigDecimal ka17=new BigDecimal("0");
            BigDecimal ka18=new BigDecimal("0");
            BigDecimal ka19=new BigDecimal("0");
            BigDecimal ka20=new BigDecimal("0");
            BigDecimal ka21=new BigDecimal("0");
            BigDecimal ka22=new BigDecimal("0");
            BigDecimal ka23=new BigDecimal("0");
            BigDecimal ka24=new BigDecimal("0");
            BigDecimal ka25=new BigDecimal("0");
            BigDecimal ka26=new BigDecimal("0");
            BigDecimal ka27=new BigDecimal("0");
            BigDecimal ka28=new BigDecimal("0");
            BigDecimal ka29=new BigDecimal("0");
            BigDecimal ka30=new BigDecimal("0");
            BigDecimal ka31=new BigDecimal("0");
            BigDecimal ka32=new BigDecimal("0");
            BigDecimal ka33=new BigDecimal("0");
            BigDecimal ka34=new BigDecimal("0");
            BigDecimal ka35=new BigDecimal("0");
            BigDecimal ka36=new BigDecimal("0");
            BigDecimal ka37=new BigDecimal("0");
            BigDecimal ka38=new BigDecimal("0");                        
            // The chained assignment makes every a variable refer to one zero value; BigDecimal is
            // immutable, so each add below creates a new value and the shared start does no harm.
            a1=a2=a3=a4=a5=a6=a7=a8=a9=a10=a11=a12=a13=a14=a15=a16=a17=a18=a19=a20=a21=a22=a23=a24=a25=a26=a27=a28=a29=a30=a31=a32=a33=a34=a35=a36=a37=a38= new BigDecimal("0");
            // get_mandeh_koli returns the balance added for each sub-account code.
            get_mandeh gm = new get_mandeh();
            // For example, kol 12 and moin 7 give "12-7-" before cp.standard turns it into the
            // code form whose first 10 characters are used below.
            String hes_no= tkol_cod + "-" + tmoin_cod + "-";
            String sx="";
            hes_no=cp.standard(hes_no);
            int party=0;
            // Reads the hesab rows for this kol and moin whose taf is 0 to 99; the rows are read
            // in step with the numbers below, one row per number.
            String qs="select name ,kol,moin,taf  from hesab where kol="+tkol_cod+" AND moin="+tmoin_cod +" AND taf>=0 AND taf<100 ";
            pub_var.query(qds_taf,qs);
            qds_taf.open();
            qds_taf.setRowId("kol",true);
            // progress dialog
            JDialog jde_lp =new please_wait(null,"لطفا صبر کنید",false,1);
            jde_lp.setVisible(true);
            jde_lp.update(jde_lp.getGraphics());
                // party is 0, so part_y is 0 and the numbers built below run from 1 to 99.
                int part_y=party;
                String J="";
                 // j starts at 1 for the first sub-account.
                 int j=0;j=(part_y*100)+1;
		J="";
		// The loop's first part appends j's digits, and the loop then pads with spaces to 4
		// characters, so 1 becomes "1   " and 35 becomes "35  ".
		for( J+=j;J.length()<4; J+=" ");
		// Each code is the first 10 characters of hes_no followed by the 4-character sub-account,
		// 14 characters in all.
		sx=pub_var.substr(hes_no,1,10)+J;
			// The title shows the row number, the row count and the code being read, so the wait
			// dialog reports progress.
			jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
			 jde_lp.update(jde_lp.getGraphics());
			// The lookup runs only when the current hesab row has a non-blank name; the cursor is
			// then advanced whether or not it ran.
			if(qds_taf.getString("name").trim().length()!=0){
				a1=a1.add(gm.get_mandeh_koli(sx));
			}
		qds_taf.next();

            j=(part_y*100)+2;
            J="";
            for( J+=j;J.length()<4; J+=" ");
            sx=pub_var.substr(hes_no,1,10)+J;
		  jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a2=a2.add(gm.get_mandeh_koli(sx));
			}
            qds_taf.next();
            
        j=(part_y*100)+3;
            J="";
            for( J+=j;J.length()<4; J+=" ");
            sx=pub_var.substr(hes_no,1,10)+J;
		  jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a3=a3.add(gm.get_mandeh_koli(sx));
			}
        // These three next calls skip positions 4 and 5, so the cursor is on the sixth row when j
        // is 6.
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
             j=(part_y*100)+6;
                J="";
                for( J+=j;J.length()<4; J+=" ");
                sx=pub_var.substr(hes_no,1,10)+J;
                 jde_lp.setTitle("code = "+sx);
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a6=a6.add(gm.get_mandeh_koli(sx));
			}
		qds_taf.next();
            j=(part_y*100)+7;
            J="";
            for( J+=j;J.length()<4; J+=" ");
            sx=pub_var.substr(hes_no,1,10)+J;
		  jde_lp.setTitle("code = "+sx);
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a7=a7.add(gm.get_mandeh_koli(sx));
			}
            qds_taf.next();
            // Positions 8 and 9 are skipped with a8 left at zero, so the cursor is on the tenth
            // row when j is 10.
            a8=new BigDecimal("0");
            qds_taf.next();
            qds_taf.next();
         j=(part_y*100)+10;
            J="";
            for( J+=j;J.length()<4; J+=" ");
            sx=pub_var.substr(hes_no,1,10)+J;
		  jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a10=a10.add(gm.get_mandeh_koli(sx));
			}
            qds_taf.next();
        j=(part_y*100)+11;
            J="";
           for( J+=j;J.length()<4; J+=" ");
           sx=pub_var.substr(hes_no,1,10)+J;
		  jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a11=a11.add(gm.get_mandeh_koli(sx));
			}
		qds_taf.next();
            j=(part_y*100)+12;
                J="";
                for( J+=j;J.length()<4; J+=" ");
                sx=pub_var.substr(hes_no,1,10)+J;
            jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
            jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a12=a12.add(gm.get_mandeh_koli(sx));
			}
		qds_taf.next();
           j=(part_y*100)+13;
            J="";
           for( J+=j;J.length()<4; J+=" ");
           sx=pub_var.substr(hes_no,1,10)+J;
		  jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a13=a13.add(gm.get_mandeh_koli(sx));
			}
		// Five steps take the cursor from the thirteenth row to the eighteenth, skipping 14 to 17.
		qds_taf.next();
            qds_taf.next();
            qds_taf.next();
            qds_taf.next();
            qds_taf.next();
             j=(part_y*100)+18;
            J="";
            for( J+=j;J.length()<4; J+=" ");
            sx=pub_var.substr(hes_no,1,10)+J;
		  jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a18=a18.add(gm.get_mandeh_koli(sx));
			}
        // Seventeen steps take the cursor from the eighteenth row to the thirty-fifth, skipping 19
        // to 34.
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
        qds_taf.next();
       qds_taf.next();
        // The 65 numbers 35 to 99 all add into a35, which becomes the sale total.
        for(j=(part_y*100)+35;j<=((part_y*100)+99);j++){
            J="";
         for( J+=j;J.length()<4; J+=" ");
         sx=pub_var.substr(hes_no,1,10)+J;
		  jde_lp.setTitle("row ="+a+"\u00a0\u00a0\u00a0From="+b+"\u00a0\u00a0\u00a0("+sx+")");
                  jde_lp.update(jde_lp.getGraphics());
			if(qds_taf.getString("name").trim().length()!=0){
				a35=a35.add(gm.get_mandeh_koli(sx));
			}
            qds_taf.next();
        }
        // khar adds the absolute balances of numbers 1, 2, 3, 10, 11, 12, 13 and 18; e.g. balances
        // -400, 100 and -50 with the rest zero give 550.
        khar=a3.abs().add(a10.abs()).add(a1.abs()).add(a11.abs()).add(a13.abs()).add(a2.abs()).add(a12.abs()).add(a18.abs()).abs();
        // foro keeps its sign, so the sod_zian formula in jbInit can turn a negative sale balance
        // into a profit.
        foro=a35;
        // tafavot = |a6| - |a7|; for example a6 = -300 and a7 = 200 give 300 - 200 = 100.
        tafavot=a6.abs().add(a7.abs().negate());
            jde_lp.dispose();
           // The three results stay in the fields khar, foro and tafavot for the caller to copy.
           qds_taf.close();
    }
/**
 * Puts text into one form before comparing: a leading U+06A9 is replaced with the kaf literal,
 * every U+06CC becomes U+064A, and the result is trimmed.
 */
public String dorost(String inn){
        // yex is U+06CC and yey is U+064A, the two yeh code points that the replace below swaps.
        char yex =0x06cc;char yey =0x064A;
        String k="ك";
        String javab=inn;
        // Only the first character is checked, and only when the string has at least two
        // characters, so a single-character string is never changed here.
        if((inn.length()>1) && ((pub_var.substr(inn, 1,1)).contains("\u06A9")))
        {
            // The rest of the string from position 2, taken with the 1-based substr, is joined
            // after the new first letter.
            javab=k+pub_var.substr(javab, 2, inn.length()-1);
        }
        // The yeh replacement applies to the whole string, unlike the kaf change, which only
        // touches the first letter.
        javab=javab.replace(yex,yey).trim();
           
       return javab;
}
}//**sod ziyan
