/*
 * Provides a modal dialog for entering one proforma invoice. Above is a header of seller, goods,
 * countries, currency, dates, bank detail and group fields; below is a grid of line items bound to
 * a QueryDataSet over the proform table, filtered by kol and factno. The constructor picks the
 * invoice code: the next free moin under kol for a new invoice, or the code passed in. jbInit then
 * loads or creates the rows, builds editors, renderers and the layout, and wires key listeners
 * that walk focus through the header in a fixed order recorded in item_no. Further buttons open
 * the order-registration, currency-allocation and bank or exchange payment dialogs, write a bank
 * letter as a .docx file, and attach or show a photo; several of them are gated by the vaz status
 * column. exit_proc(0) copies the header into every row, drops zero-quantity rows, saves,
 * recomputes vaz and writes the matching hesab accounts, while any other argument only publishes a
 * few values to pub_var and closes.
 */
package first;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import variables.pub_var;
import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import date_tools.def_bongah_liste;
import date_tools.get_string;
import date_tools.if_chap;
import date_tools.peigam;
import date_tools.please_wait;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.ResultSet;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import office.proforma_excell_file;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.TextAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STOnOff;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Blob;
import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
/**
 * All state is kept in instance fields, so the many anonymous listeners built in jbInit share the
 * dataset, the form fields and the item_no focus step.
 */
public class proforma extends JDialog {


    /**
     * Running totals of quantity and amount, rebuilt by set_tah_jam. v_mab holds only the sum of
     * the amounts, without sabtsefaresh_haz_haml, and exit_proc stores it in every row's tot_mab.
     */
    BigDecimal v_ted = BigDecimal.ZERO;
    BigDecimal v_mab = BigDecimal.ZERO;

    BorderLayout borderLayout1 = new BorderLayout();
   
    /**
     * Locale-default number format, shared by NumberRender and set_tah_jam for grouping digits.
     * For example, 15000 is shown as 15,000 where the default locale groups with commas.
     */
    NumberFormat nf = NumberFormat.getInstance();
  
   
    /**
     * Result flag of test_aghlam. It is set true at the start and cleared by each missing header
     * field. F5 and the save button close with a save only while it is still true.
     */
    boolean sw = false;

    /**
     * Reference to this dialog, used inside the anonymous listeners and show_aks, where this would
     * name the listener object instead.
     */
    JDialog inee = this;
    
    code_pars cod_pars = new code_pars();

    /**
     * The seven visible grid columns, built in jbInit with model indices 0 to 6, which match the
     * first seven columns of the select. Each column gets its own cell editor and renderer.
     */
    TableColumn col_name;
    TableColumn col_pattern;
    TableColumn col_gross;
    TableColumn col_vazn;    
    TableColumn col_tedad;
    TableColumn col_fi;
    TableColumn col_mablagh;
   
    //////////////////  layout       

    JPanel jPanel1 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    
    JPanel jPanel2  = new JPanel();
    
    JdbTable  jdbTable1 = new JdbTable();
    
    /**
     * Holds every proform row of this invoice, meaning the rows with this kol and factno. Each row
     * also carries the header fields, so the header is read from the first row and written back to
     * every row on save.
     */
    QueryDataSet queryDataSet1 = new QueryDataSet();    
    
    /**
     * Dark blue used as the grid background and for unselected rendered cells.
     */
    Color abi = new Color(0, 0, 120);

    /**
     * Set when focus has just moved to a new cell. The next key press on the grid, unless it is a
     * navigation or command key, is turned into F2 so the cell editor opens and that key starts
     * the edit. The flag is cleared on first use.
     */
    boolean send_f2 = false;
  
    /**
     * Totals shown at the bottom: quantity, and amount plus sabtsefaresh_haz_haml. The bank letter
     * quotes the amount label and writes it back to the rows.
     */
    JLabel tot_ted = new JLabel("");
    JLabel tot_mab = new JLabel("");

    JButton butt_add_aks = new JButton("");
    JButton butt_show_aks = new JButton("");
    
    JButton butt_excell = new JButton("\u062e\u0648\u0627\u0646\u062f\u0646 \u0627\u0642\u0644\u0627\u0645 \u0627\u0632 \u0641\u0627\u06cc\u0644 Excell ");
    
    
    /**
     * Panel for the bank detail choice. The selected radio becomes noe_bank 1, 2 or 3 on save and
     * picks the sentence ending of the bank letter.
     */
    JPanel radio_pan = new JPanel(new FlowLayout());
    JLabel lbl_bank_detail = new JLabel("Bank Detail : ");
    JRadioButton banki = new JRadioButton("\u0628\u0627\u0646\u06a9\u06cc",true);
    JRadioButton nimai = new JRadioButton("\u0646\u06cc\u0645\u0627\u0626\u06cc");
    JRadioButton azad = new JRadioButton("آزاد" );

    
    ButtonGroup bank_butt = new ButtonGroup();

    
    /**
     * Currency texts used by the bank letter for the first and second radio choice.
     * butt_sodor_name overwrites the selected one with a non-blank answer and then reads it back
     * as the conversion currency.
     */
    JTextField txt_pole_bank = new JTextField("\u06cc\u0648\u0627\u0646");
    JTextField txt_pole_nima = new JTextField("درهم");
    
    JLabel jLabel12 = new JLabel();
    JTextField txt_inv_no = new JTextField(" ");
    JLabel jLabel_inv_date = new JLabel();
    JTextField txt_inv_date = new JTextField(" ");
    JLabel jLabel_valid_date = new JLabel();
    JTextField txt_valid_date = new JTextField(" ");
    JLabel jLabel9 = new JLabel();
    JTextField txt_mabda = new JTextField(" ");
    JLabel jLabel10 = new JLabel();
    JTextField txt_vaset = new JTextField(" ");
    JLabel jLabel_mag = new JLabel();
    JTextField txt_mag = new JTextField(" ");
    JLabel jLabel2 = new JLabel();
    JTextField txt_nam = new JTextField(" ");
    JLabel jLabel3 = new JLabel();
    JTextField txt_vahed = new JTextField(" ");
    JLabel jLabel4 = new JLabel();
    /**
     * Starts as "0", which exit_proc parses as a group code and test_aghlam treats as filled.
     */
    JTextField txt_goroh = new JTextField("0");
    JLabel lbl_goroh = new JLabel("");


    JLabel jLabel5 = new JLabel();
    JTextField txt_goroh_bank = new JTextField(" ");
    JLabel lbl_goroh_bank = new JLabel("");
    
    JLabel jLabel_parva = new JLabel();
    JTextField txt_parvan_no = new JTextField(" ");
    
    /**
     * The five workflow buttons. Their mouse handlers in jbInit open the matching stage dialogs,
     * and their Enter handlers move focus from one button to the next.
     */
    JButton butt_sabt_sef = new JButton(" \u0645\u0634\u062e\u0635\u0627\u062a \u062b\u0628\u062a \u0633\u0641\u0627\u0631\u0634 \u062f\u0631 \u0633\u0627\u0645\u0627\u0646\u0647 \u062a\u062c\u0627\u0631\u062a ");
    
    JButton butt_sodor_name = new JButton(" \u0635\u062f\u0648\u0631 \u0646\u0627\u0645\u0647 \u0628\u0627\u0646\u06a9 ");

    JButton butt_takhsis_arz = new JButton(" \u062a\u0639\u0631\u06cc\u0641 \u0627\u0642\u0644\u0627\u0645 \u062a\u062e\u0635\u06cc\u0635 \u0627\u0631\u0632 ");
    JButton butt_arz_bank = new JButton(" \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0631\u0632 \u062a\u0648\u0633\u0637 \u0628\u0627\u0646\u06a9 ");

    JButton butt_arz_saraf = new JButton(" \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0631\u0632 \u062a\u0648\u0633\u0637 \u0635\u0631\u0627\u0641\u06cc ");

    JLabel jLabel8 = new JLabel();
    JTextField txt_saheb_hes = new JTextField(" ");
    JLabel txt_saheb_nam = new JLabel(" ");
    JLabel jLabel11 = new JLabel();
    JTextField txt_noe_pol = new JTextField(" ");
   
    /**
     * Cancel closes through exit_proc(-1) without saving. Save runs test_aghlam and then saves
     * through exit_proc(0), the same path as F5 in the grid.
     */
    JButton butt_enseraf = new JButton("  انصراف = Esc ");
    JButton butt_sabt = new JButton("  ثبت = F5 ");
    
    
    QueryDataSet qs_new;
    /**
     * Second code_pars instance, used by exit_proc to standardize the codes it publishes to
     * pub_var.
     */
    code_pars cp = new code_pars();

    /**
     * Number of the form step that should hold focus. Enter sets it as focus moves through the
     * header, and windowActivated reads it to put focus and the orange highlight back. Step 1 is
     * the seller code, 20 the exchange payment button and 21 the grid.
     */
    int item_no = 1;

    /**
     * Ledger kol code of the invoice, from the caller. It is the kol used in every proform and
     * hesab query here.
     */
    int kol_cod = 0;
    int min_cod = 0;
    int code_taf = 0;
    /**
     * Moin code of the invoice account: the next free moin for a new invoice, or tmoin for an
     * existing one. It also appears as the G number in the title and in the file names.
     */
    int last_cod = 0;

    /**
     * Number of rows that Page Up and Page Down move the grid cursor.
     */
    int line_per_page = 10;
    
    /**
     * Last selected row and focused column, recorded by the two renderers while they paint.
     */
    int rowno = 0;
    int colno = 0;
    /**
     * Moin code passed in. A value of 0 marks a new invoice, which makes exit_proc insert the
     * hesab accounts instead of updating them.
     */
    int tmoin = 0;
    /**
     * factno of this invoice's proform rows. It equals last_cod in both constructor branches, so
     * it is never 0.
     */
    int vfactno = 0;
          
    /**
     * Supplies a new row_id through def_proform for every proform row inserted here.
     */
    def_sanad_fact_check_no def = new  def_sanad_fact_check_no();
    
   

    /**
     * Takes the parent frame, title, modality, a dataset, the kol code and the moin code, where 0
     * means a new invoice. The title passed in is replaced below.
     */
    public proforma(Frame frame, String title, boolean modal, QueryDataSet qs, int tkol , int tmoi) {
        super(frame, title, modal);

        kol_cod = tkol ;
        qs_new = qs;
        tmoin = tmoi ;
        
        // kol code read from characters 1 to 4 of pub_var.takhfif_kh. Comparing it with kol_cod
        // chooses one of two title labels. Non-numeric text there makes Integer.valueOf throw
        // before the form is built.
        int last_goshayes = Integer.valueOf(pub_var.substr(pub_var.takhfif_kh, 1, 4).trim()) ;
      
       if (tmoin == 0 ) {
          
           QueryDataSet qds_moin = new QueryDataSet();
           
           // Lists the existing moin accounts of this kol (moin not 0, taf 0), so the loop below
           // can find the largest code.
           pub_var.query(qds_moin, "select row_id,kol,moin from hesab where kol=" + kol_cod + " AND moin<>0 AND taf=0");

           qds_moin.open();
           qds_moin.setRowId("row_id", true);

           // next free moin code under this kol
           for (qds_moin.first(); qds_moin.inBounds(); qds_moin.next()) {

               if (qds_moin.getInt("moin") > last_cod) {
                   last_cod = qds_moin.getInt("moin");
               }
           }

           // Takes one past the largest code found; for example, moins 3, 7 and 5 give 8. An empty
           // list leaves last_cod at 0 and gives 1.
           last_cod++;

          qds_moin.close();
          // A new invoice uses the new code both as the factno of its proform rows and as the moin
          // of its account.
          vfactno = last_cod;
          
          // The title shows G followed by the code, then one of two labels chosen by whether
          // kol_cod equals last_goshayes.
          this.setTitle("                                     Proforma Invoice    :     G"+last_cod+"      " + (kol_cod == last_goshayes ? "\u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u0642\u0628\u0644" : "\u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u062c\u0627\u0631\u06cc  ")+"                  ");
           
       } else {

          // An existing invoice keeps its moin code as both factno and last_cod.
          vfactno = tmoin;
           
          last_cod = tmoin;
          
          this.setTitle("                                    Proforma Invoice    :     G"+last_cod+"      " +(kol_cod == last_goshayes ? "\u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u0642\u0628\u0644" : "\u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u062c\u0627\u0631\u06cc  ")+"                 ");

       }
              
        
        // Any failure while building the form is only shown in a message box; construction still
        // completes, with whatever parts were built.
        try {
            // Closing the window also fires the windowClosing handler added in jbInit, which runs
            // exit_proc(-1) before disposal.
            setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
            
            
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
    private void jbInit() throws Exception {
       // The seven grid columns come first, so they are model columns 0 to 6. row_id and the
       // header, order-registration, bank-letter and allocation fields follow, all repeated in
       // every row. The hidden-column list below depends on this order.
       String sq_str="select  name,pattern,gross,vazn,tedad,fi,mablagh   ,row_id ,vaz ,kol,factno ,factdate ,moin_name ,inv_no ,inv_date ,mabda ,vaset ,maghsad ,noe_pol ,saheb_hes ,saheb_nam ,gor_bank ,vahed ,gor_cod ,gor_nam ,tot_mab ,noe_bank ,commer_id ,parvandeh_no,tot_mab ,tot_pay,tot_mandeh , "+
       "sabtsefaresh_seltetor_no ,sabtsefaresh_bank_name ,sabtsefaresh_shobe ,sabtsefaresh_karmozd ,sabtsefaresh_eftet_date ,sabtsefaresh_enghez_date ,sabtsefaresh_karmozd_all ,sabtsefaresh_haz_dampez ,sabtsefaresh_haz_haml , "+
       " namebank_mablagh ,namebank_noe_pol , namebank_nameh_bank_date , "+
       " takhsisarz_date ,takhsisarz_mablagh ,takhsisarz_noe_pol ,takhsisarz_karmozd_mab ,takhsisarz_karmozd_date ,takhsisarz_engheza_date "+
        "            from proform  where kol="+kol_cod+"  AND  factno="+vfactno+" order by kol";

      
        pub_var.query(queryDataSet1,sq_str);
        queryDataSet1.open();
        // Marks row_id as the row identifier, so saveChanges can locate each changed row in the
        // table.
        queryDataSet1.setRowId("row_id",true);
        // A lone row with zero quantity has its weight, quantity, price and amount reset to zero.
        if (queryDataSet1.getRowCount()==1 && queryDataSet1.getBigDecimal("tedad").signum()==0 ) {
            queryDataSet1.setBigDecimal("vazn", new BigDecimal(0));
            queryDataSet1.setBigDecimal("tedad", new BigDecimal(0));
            queryDataSet1.setBigDecimal("fi", new BigDecimal(0));
            queryDataSet1.setBigDecimal("mablagh",new  BigDecimal(0));
          }
        // When no rows exist yet, a placeholder is inserted and saved: a new row_id, this kol and
        // factno, the seller fields and zero numbers. The query is then reopened so the dataset
        // holds the stored row and the header fields below can be read from it.
        if (queryDataSet1.rowCount()==0){
            queryDataSet1.insertRow(false);
            queryDataSet1.setInt("row_id",def.def_proform());
            queryDataSet1.setInt("kol", kol_cod);
            queryDataSet1.setInt("factno", vfactno);
            queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
            queryDataSet1.setString("saheb_nam",txt_saheb_nam.getText().trim());
            queryDataSet1.setBigDecimal("vazn", BigDecimal.ZERO);
            queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
            queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
            queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
            queryDataSet1.saveChanges();queryDataSet1.close();
            pub_var.query(queryDataSet1,sq_str); queryDataSet1.open();
            queryDataSet1.setRowId("row_id",true);
           }

        jdbTable1.setDataSet(queryDataSet1);
        if (queryDataSet1.rowCount()!=0){
           // noe_bank picks the radio button. Values 1, 2 and 3 select the matching button, and
           // any other value, including 0, falls back to the first.
           switch (queryDataSet1.getInt("noe_bank")){
                 case 1:
                      banki.setSelected(true);
                      nimai.setSelected(false);
                      azad.setSelected(false);
                      break;
                case 2:
                      banki.setSelected(false);
                      nimai.setSelected(true);
                      azad.setSelected(false);
                      break;
                case 3:
                      banki.setSelected(false);
                      nimai.setSelected(false);
                      azad.setSelected(true);
                      break;
                default:
                      banki.setSelected(true);
                      nimai.setSelected(false);
                      azad.setSelected(false); 
                      break;                    
              }

     // Header fields are filled from the current row after opening, which is the first row.
     // factdate feeds the validity date field.
     txt_inv_no.setText(queryDataSet1.getString("inv_no"));
     txt_inv_date.setText(queryDataSet1.getString("inv_date"));
     txt_valid_date.setText(queryDataSet1.getString("factdate"));

         txt_nam.setText(queryDataSet1.getString("moin_name"));
         txt_vahed.setText(queryDataSet1.getString("vahed"));
         // The integer group codes are shown as text, so a stored 0 appears as "0".
         txt_goroh_bank.setText(queryDataSet1.getInt("gor_bank") +"");
         txt_goroh.setText(queryDataSet1.getInt("gor_cod") +"");
         lbl_goroh.setText(queryDataSet1.getString("gor_nam"));

     txt_mabda.setText(queryDataSet1.getString("mabda"));
     txt_vaset.setText(queryDataSet1.getString("vaset"));
     txt_mag.setText(queryDataSet1.getString("maghsad")); 
     txt_noe_pol.setText(queryDataSet1.getString("noe_pol"));
     txt_saheb_hes.setText( queryDataSet1.getString("saheb_hes") );
     txt_saheb_nam.setText( queryDataSet1.getString("saheb_nam") );

     txt_parvan_no.setText(queryDataSet1.getString("parvandeh_no")); 
          
          }
    
    jdbTable1.getTableHeader().setFont(pub_var.times_plain20);
    jdbTable1.setFont(pub_var.times_bold16);
    jdbTable1.setGridColor(Color.white.darker());
    jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jdbTable1.setIntercellSpacing(new Dimension(3,3));
    jdbTable1.setPopupMenuEnabled(false); 

    jdbTable1.setForeground(Color.white);
    jdbTable1.setBackground(abi);
    jdbTable1.setRowHeight(38);

    // Column widths are fractions of the screen width. On a 1920-pixel screen they come to 320,
    // 320, 213, 240, 192, 274 and 274.
    java.awt.Dimension t_dim = Toolkit.getDefaultToolkit().getScreenSize();
    int x = t_dim.width ;
    int y = t_dim.height;

    //  ستون ها
    col_name= new TableColumn(0);
    col_name.setPreferredWidth(x/6);
    col_name.setHeaderValue("Description/Size");

    col_pattern= new TableColumn(1);
    col_pattern.setPreferredWidth(x/6);
    col_pattern.setHeaderValue("Pattern");

    col_gross= new TableColumn(2);
    col_gross.setPreferredWidth(x/9);
    col_gross.setHeaderValue("Gross Wt");
    
    col_vazn= new TableColumn(3);
    col_vazn.setPreferredWidth(x/8);
    col_vazn.setHeaderValue("Net wt");

    col_tedad= new TableColumn(4);
    col_tedad.setPreferredWidth(x/10);
    col_tedad.setHeaderValue("Qty");

    col_fi= new TableColumn(5);
    col_fi.setPreferredWidth(x/7);
    col_fi.setHeaderValue("Unit Price");

    col_mablagh= new TableColumn(6);
    col_mablagh.setPreferredWidth(x/7);
    col_mablagh.setHeaderValue("Amount");
    

    //__________ جهت اختصاص ستون ها به هر ستون
    jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
    new int[] {0, 1,2,3,4,5,6},
    new TableColumn[] {col_name, col_pattern,col_gross,col_vazn,col_tedad,col_fi,col_mablagh}));
    // Hides every select position after the first seven (7 to 49). These hold row_id and the
    // per-invoice fields, leaving only the seven line-item columns visible.
    jdbTable1.setHiddenColumns(new int[] {7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,
    25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49});


    jdbTable1.removeEditor(); 


    // If all rows were deleted, gaining focus inserts a fresh zero row for this invoice and
    // selects its first cell. send_f2 is set so that typing starts an edit.
    jdbTable1.addFocusListener(new java.awt.event.FocusAdapter() { 
      public void focusGained(FocusEvent e) { 
       if (queryDataSet1.rowCount()==0){
                queryDataSet1.insertRow(false);
                send_f2=true;
                queryDataSet1.setInt("row_id",def.def_proform());
                queryDataSet1.setInt("kol", kol_cod);
                queryDataSet1.setInt("factno", vfactno);
                queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
                queryDataSet1.setString("saheb_nam",txt_saheb_nam.getText().trim());
                queryDataSet1.setBigDecimal("vazn", BigDecimal.ZERO);
                queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
                queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
                queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
                jdbTable1.changeSelection(0, 0, true, false);
        }}});


    // KeyListener
    jdbTable1.addKeyListener(new KeyAdapter() { 
    public void keyTyped(KeyEvent keyEvent) { }
    // Changing the event's key code before the table handles it lets the first key in a cell, and
    // Enter, act as F2. The switch below then sees F2 and does nothing more.
    public void keyPressed( KeyEvent e ) {
                 // پس از ورود به سلول، کلیدهای غیر جهتی به F2 تبدیل میشوند تا سلول ویرایش شود
                 if (send_f2 ){
                        send_f2=false;
                        if(e.getKeyCode()!=KeyEvent.VK_UP &&
                           e.getKeyCode()!=KeyEvent.VK_DOWN&&
                           e.getKeyCode()!=KeyEvent.VK_LEFT &&
                           e.getKeyCode()!=KeyEvent.VK_RIGHT

                          && e.getKeyCode()!=KeyEvent.VK_INSERT
                          && e.getKeyCode()!=KeyEvent.VK_DELETE
                          && e.getKeyCode()!=KeyEvent.VK_ESCAPE
                          && e.getKeyCode()!=KeyEvent.VK_F5){
                        // F2 is the standard Swing table key for starting to edit the selected
                        // cell.
                        e.setKeyCode( KeyEvent.VK_F2 );
                     }
                 }
             switch ( e.getKeyCode() ) {

                   case KeyEvent.VK_ESCAPE:
                              // Escape closes the dialog without saving.
                              exit_proc(-1);
                           break;

                   case KeyEvent.VK_SPACE:
                            // Space is consumed, so the table's own handling of that key does not
                            // run.
                            e.consume();
                           break;

                        case KeyEvent.VK_DELETE:
                            final String value = "آیا مایل به خذف این سطر میباشید  ؟";
                               // Deletion asks for confirmation first. The if_chap dialog reports
                               // the choice in pub_var.answer. After a delete the totals are
                               // recomputed through set_tah_jam.
                               if_chap Conf_dlg = new if_chap(null,"Invalid",value,true,(pub_var.Scr_Size.width-300)/2,230 );
                                       Conf_dlg.setVisible(true);
                              if (pub_var.answer) { del_art( e ); e.setKeyCode( KeyEvent.VK_ENTER ); set_tah_jam(); }
                                  Conf_dlg.dispose() ;
                            // Deleting the last row refills the grid with one fresh zero row for
                            // this invoice and seller.
                            if (queryDataSet1.rowCount()==0){
                              queryDataSet1.insertRow(false);
                              queryDataSet1.setInt("row_id",def.def_proform());
                              queryDataSet1.setInt("kol", kol_cod);
                              queryDataSet1.setInt("factno", vfactno);
                              queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
                              queryDataSet1.setString("saheb_nam",txt_saheb_nam.getText().trim());
                              queryDataSet1.setBigDecimal("vazn", BigDecimal.ZERO);
                              queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
                              queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
                              queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
                            }
                            // item_no 20 makes the next window activation focus the exchange
                            // payment button. Focus is then requested for the grid.
                            item_no=20;
                            jdbTable1.requestFocus(true);
                            break;

                   case KeyEvent.VK_F5:
                           e.consume();
                           // A wait window is shown and painted before the work starts. The header
                           // is then checked with test_aghlam; if every required field is filled,
                           // exit_proc(0) saves and closes, otherwise the dialog stays open with
                           // item_no set to 20.
                           JDialog pw=new please_wait  (
                               null,"( در حال ثبت اطلاعات )",false ) ;
                           pw.setVisible(true); pw.update(pw.getGraphics());
                          try {
                                 sw = false;
                                 test_aghlam();
                                 if (sw)
                                            exit_proc(0);
                                 else       item_no=20;
                                  pw.dispose();
                              }
                                catch(Exception efor) {
                                  // A failure during the check or save closes the wait window and
                                  // shows the error text after a fixed message.
                                  pw.dispose(); JOptionPane.showMessageDialog(null,"اشکال در ثبت " +  "،  لطفا مجددا ثبت نمائید" + efor.getMessage());}
                           break;


                    case KeyEvent.VK_PAGE_UP:
                         e.consume();
                         // Moves line_per_page rows (ten) up or down. The key is consumed so the
                         // table does not also page on its own.
                         for (int j = 1; j <= line_per_page; j++) {
                             queryDataSet1.prior( ); }
                        break;

                    case KeyEvent.VK_PAGE_DOWN:
                         e.consume();
                         for (int j = 1; j <= line_per_page; j++) {
                              queryDataSet1.next( ); }
                         break;

                         case KeyEvent.VK_END:
                              e.consume();
                              if(queryDataSet1.getRowCount() >= 1 ){
                              // Steps forward until next returns false, leaving the cursor on the
                              // last row.
                              while (queryDataSet1.next()); }
                              break;

                    case KeyEvent.VK_HOME:
                              e.consume();
                              if(queryDataSet1.getRowCount() >=  1  ){
                                   queryDataSet1.first();
                                }
                              break;

                    case KeyEvent.VK_DOWN:
                            // On the last row the Down key is consumed, so the selection does not
                            // move past it.
                            if (queryDataSet1.getRow()== queryDataSet1.getRowCount() -1){
                                  e.consume();
                            }
                            break;

                   case KeyEvent.VK_ENTER:
                            // Enter becomes F2, which opens the editor of the selected cell
                            // instead of moving down.
                            e.setKeyCode( KeyEvent.VK_F2 );
                           break;

                    case KeyEvent.VK_INSERT:
                               // Insert appends a zero row at the end and starts editing its first
                               // cell.
                               add_end(e); 
                           break;

  }

      }
   public void keyReleased( KeyEvent e ) {}
   });





    // تعریف زمینه ها
   //########  زمینه نام کالا
     JTextField tf_kala  = new JTextField();
     // Description editor: yellow while editing, and left-to-right unlike the other text editors.
     tf_kala.setBackground(Color.yellow);
     tf_kala.setForeground(Color.black);
     tf_kala.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);


     tf_kala.setFont(pub_var.times_plain20);
     tf_kala.setOpaque(true);

     tf_kala.addKeyListener(new KeyAdapter () {
               public void keyPressed( KeyEvent e ) {
                  // Enter moves the selection to the pattern column of the same row and sets
                  // send_f2, so the next key there opens its editor. The Enter itself still
                  // reaches this editor and commits the value.
                  if (e.getKeyCode()==KeyEvent.VK_ENTER){
                   jdbTable1.changeSelection(queryDataSet1.row(), 1, true, false);
                   send_f2=true;
                   e.setKeyCode( KeyEvent.VK_ENTER ); }             }     });

    DefaultCellEditor dce_kala =  new DefaultCellEditor(tf_kala);
    col_name.setCellEditor(dce_kala);


    //########  زمینه پترن
    JTextField tf_pkala= new JTextField();
     tf_pkala.setBackground(Color.yellow);
     tf_pkala.setForeground(Color.black);
     tf_pkala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

     tf_pkala.setFont(pub_var.times_plain20);
     tf_pkala.setOpaque(true);

     tf_pkala.addKeyListener(new KeyAdapter () {
               public void keyPressed( KeyEvent e ) {
                  if (e.getKeyCode()==KeyEvent.VK_ENTER){
                   // Enter moves on to the gross weight column of the same row.
                   jdbTable1.changeSelection(queryDataSet1.row(), 2, true, false);
                   send_f2=true;
                   e.setKeyCode( KeyEvent.VK_ENTER ); }             }     });

    DefaultCellEditor dce_pkala =  new DefaultCellEditor(tf_pkala);
    col_pattern.setCellEditor(dce_pkala);
    
    
    //########  وزن ناخالص کالا
    JTextField tf_gkala= new JTextField();
    tf_gkala.setBackground(Color.yellow);
    tf_gkala.setForeground(Color.black);
     tf_gkala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    tf_gkala.setFont(pub_var.adad21);
    tf_gkala.setOpaque(true);

    tf_gkala.addKeyListener(new KeyAdapter () {
              public void keyPressed( KeyEvent e ) {
                   if (e.getKeyCode()==KeyEvent.VK_ENTER){
                         // An empty gross weight becomes "0" before the editor commits, so the
                         // numeric column receives a number.
                         if (tf_gkala.getText().trim().length()==0)
                              tf_gkala.setText("0");
                     jdbTable1.changeSelection(queryDataSet1.row(), 3, true, false);
                    send_f2=true;
                    e.setKeyCode( KeyEvent.VK_ENTER ); }             }     });


    DefaultCellEditor ed_gkala =  new DefaultCellEditor(tf_gkala);
    col_gross.setCellEditor(ed_gkala);


    //########  وزن کالا
    JTextField tf_vkala= new JTextField();
    tf_vkala.setBackground(Color.yellow);
    tf_vkala.setForeground(Color.black);
     tf_vkala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    tf_vkala.setFont(pub_var.adad21);
    tf_vkala.setOpaque(true);

    tf_vkala.addKeyListener(new KeyAdapter () {
              public void keyPressed( KeyEvent e ) {
                   if (e.getKeyCode()==KeyEvent.VK_ENTER){
                     // Enter moves on from net weight to quantity.
                     jdbTable1.changeSelection(queryDataSet1.row(), 4, true, false);
                    send_f2=true;
                    e.setKeyCode( KeyEvent.VK_ENTER ); }             }     });


    DefaultCellEditor ed_vkala =  new DefaultCellEditor(tf_vkala);
    col_vazn.setCellEditor(ed_vkala);



    //########  تعداد
    JTextField tf_tkala= new JTextField();
    tf_tkala.setBackground(Color.yellow);
    tf_tkala.setForeground(Color.black);
     tf_tkala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    tf_tkala.setFont(pub_var.adad21);
    tf_tkala.setOpaque(true);

    tf_tkala.addKeyListener(new KeyAdapter () {
              public void keyPressed( KeyEvent e ) {
                   if (e.getKeyCode()==KeyEvent.VK_ENTER){
                     // Enter moves on from quantity to unit price.
                     jdbTable1.changeSelection(queryDataSet1.row(), 5, true, false);
                    send_f2=true;
                    e.setKeyCode( KeyEvent.VK_ENTER ); }             }     });


    DefaultCellEditor ed_tkala =  new DefaultCellEditor(tf_tkala);
    col_tedad.setCellEditor(ed_tkala);



    //########  فی
    JTextField tf_fikala= new JTextField();
    tf_fikala.setBackground(Color.yellow);
    tf_fikala.setForeground(Color.black);
     tf_fikala.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    tf_fikala.setFont(pub_var.adad21);
    tf_fikala.setOpaque(true);

    tf_fikala.addKeyListener(new KeyAdapter () {
              public void keyPressed( KeyEvent e ) {
                   if (e.getKeyCode()==KeyEvent.VK_ENTER){

             // Enter on unit price computes the row amount: the stored quantity times the typed
             // price with commas removed. For example, quantity 12 and "1,250" give 15000. The
             // amount is set here because that column's editor is read-only.
             BigDecimal bt_bi1 = queryDataSet1.getBigDecimal("tedad");
             BigDecimal    b_mablagh = bt_bi1.multiply( new BigDecimal(pub_var.remove_kama(tf_fikala.getText() )) );

             queryDataSet1.setBigDecimal("mablagh",b_mablagh);
             // Totals are refreshed at once; set_tah_jam returns the cursor to this row before the
             // move below.
             set_tah_jam();
           
                   // Moves to the next row's first column and repaints the scroll pane, so the new
                   // amount and totals show.
                   queryDataSet1.next();
                   jdbTable1.changeSelection( queryDataSet1.row(), 0, true, false);
                   send_f2=true;
                   tableScrollPane1.update(tableScrollPane1.getGraphics());
                   e.setKeyCode ( KeyEvent.VK_ENTER );
                   }
                 }
                });

    DefaultCellEditor ed_fikala =  new DefaultCellEditor(tf_fikala);
    col_fi.setCellEditor(ed_fikala);
    



    //########  مبلغ
    JTextField tf_mkala= new JTextField();
    // The amount editor is read-only; the amount comes only from the unit price handler.
    tf_mkala.setEditable(false);
    DefaultCellEditor ed_mkala =  new DefaultCellEditor(tf_mkala);
    col_mablagh.setCellEditor(ed_mkala);


 



    //########  نمایش فیلدها
    // نمایش زمینه نام کالا
    JTextField kala_nam_lable= new JTextField(" ");
    // Text columns use PersianRender and numeric ones NumberRender. Each renderer owns one
    // component, which it reconfigures for every cell it paints.
    col_name.setCellRenderer(new PersianRender(kala_nam_lable));


    // نمایش فارسی پترن
    JTextField kala_patt= new JTextField(" ");
    col_pattern.setCellRenderer(new PersianRender(kala_patt));

    // نمایش وزن ناخالص
     JLabel gross_lable= new  JLabel(" ");
     col_gross.setCellRenderer(new NumberRender(gross_lable));

    // نمایش وزن
     JLabel vazn_lable= new  JLabel(" ");
     col_vazn.setCellRenderer(new NumberRender(vazn_lable));

    // نمایش تعداد
     JLabel tedad_lable= new  JLabel(" ");
     col_tedad.setCellRenderer(new NumberRender(tedad_lable));


    // نمایش فی
     JLabel fi_lable= new  JLabel(" ");
     col_fi.setCellRenderer(new NumberRender(fi_lable));


    // نمایش مبلغ
     JLabel mab_lable= new  JLabel(" ");
     col_mablagh.setCellRenderer(new NumberRender(mab_lable));


    // ============================= فرم ================================================
    // ****** Container
    this.getContentPane().setBackground( pub_var.abi_brith );

    // Header labels and fields: the Latin-script fields are left-to-right, while the unit, group
    // and file-number labels are right-to-left.
    jLabel12.setText("Proforma Invoice No ");
    jLabel12.setForeground(Color.black);
    jLabel12.setFont(pub_var.times_plain18);
    jLabel12.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    txt_inv_no.setBackground(Color.white);
    txt_inv_no.setFont( pub_var.times_plain18);
    txt_inv_no.setCaretPosition( 0 );
    txt_inv_no.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_inv_no.setBorder(BorderFactory.createLineBorder(Color.black,1));


    jLabel_inv_date.setText("Proforma Invoice Date ");
    jLabel_inv_date.setForeground(Color.black);
    jLabel_inv_date.setFont(pub_var.times_plain18);
    jLabel_inv_date.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    txt_inv_date.setFont( pub_var.times_plain18);
    txt_inv_date.setCaretPosition( 0 );
    txt_inv_date.setBackground( pub_var.tosi);
    txt_inv_date.setBorder(BorderFactory.createLineBorder(Color.black,1));
    txt_inv_date.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);


    jLabel_valid_date.setText("Validity Date ");
    jLabel_valid_date.setForeground(Color.black);
    jLabel_valid_date.setFont(pub_var.times_plain18);
    jLabel_valid_date.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    txt_valid_date.setFont( pub_var.times_plain18);
    txt_valid_date.setCaretPosition( 0 );
    txt_valid_date.setBackground(Color.white);
    txt_valid_date.setBorder(BorderFactory.createLineBorder(Color.black,1));
    txt_valid_date.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);



    // 1 ------******
    lbl_bank_detail.setFont(pub_var.times_plain20);
    // The three radios share one ButtonGroup, so selecting one clears the others.
    bank_butt.add(banki);
    bank_butt.add(nimai);
    bank_butt.add(azad);


    radio_pan.add(lbl_bank_detail);
    radio_pan.add(new JLabel ("       "));
    radio_pan.add(banki);
    radio_pan.add(new JLabel ("        "));
    radio_pan.add(nimai);
    radio_pan.add(new JLabel ("        "));
    radio_pan.add(azad);

    banki.setFont(pub_var.times_plain23);
    nimai.setFont(pub_var.times_plain23);
    azad.setFont(pub_var.times_plain23);

    // 1 ------******
    jLabel2.setText("(نام کالا) Good's Name");
    jLabel2.setForeground(Color.black);
    jLabel2.setFont(pub_var.times_plain20);
    jLabel2.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    txt_nam.setBackground(Color.white);
    txt_nam.setFont( pub_var.times_plain20);
    txt_nam.setCaretPosition( txt_nam.getText().length() );
    txt_nam.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_nam.setBorder(BorderFactory.createLineBorder(Color.black,1));


    // 2 ------***********
    jLabel3.setText("واحد کالا (F1)");
    jLabel3.setForeground(Color.black);
    jLabel3.setFont(pub_var.times_plain20);
    jLabel3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_vahed.setBackground(Color.white);
    txt_vahed.setFont( pub_var.times_plain20);
    txt_vahed.setCaretPosition( 0 );
    txt_vahed.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_vahed.setBorder(BorderFactory.createLineBorder(Color.black,1));




    jLabel5.setText("گروه کالایی");
    jLabel5.setForeground(Color.black);
    jLabel5.setFont(pub_var.times_plain20);
    jLabel5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_goroh_bank.setBackground(Color.white);
    txt_goroh_bank.setFont(pub_var.farsi20);
    txt_goroh_bank.setCaretPosition( txt_goroh_bank.getText().length() );
    txt_goroh_bank.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_goroh_bank.setBorder(BorderFactory.createLineBorder(Color.black,1));

    lbl_goroh_bank.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_goroh_bank.setFont(pub_var.farsi20);
    lbl_goroh_bank.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED ,Color.black,Color.black,Color.black,Color.black));


    jLabel4.setText("نوع کالا (F1)");
    jLabel4.setForeground(Color.black);
    jLabel4.setFont(pub_var.times_plain20);
    jLabel4.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_goroh.setBackground(Color.white);
    txt_goroh.setFont(pub_var.farsi20);
    txt_goroh.setCaretPosition( 0 );
    txt_goroh.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    txt_goroh.setBorder(BorderFactory.createLineBorder(Color.black,1));

    lbl_goroh.setHorizontalAlignment(SwingConstants.RIGHT);
    lbl_goroh.setFont(pub_var.farsi20);
    lbl_goroh.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED ,Color.black,Color.black,Color.black,Color.black));

   //  حساب فروشنده
    jLabel8.setText("Seller (فروشنده) F1 -> ");
    jLabel8.setForeground(Color.black);
    jLabel8.setFont(pub_var.times_plain20);
    jLabel8.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    txt_saheb_hes.setHorizontalAlignment(SwingConstants.LEFT);
    txt_saheb_hes.setFont(pub_var.farsi20);
    txt_saheb_hes.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED ,Color.black,Color.black,Color.black,Color.black));
    txt_saheb_hes.setCaretPosition( 0 );

    txt_saheb_nam.setHorizontalAlignment(SwingConstants.RIGHT);
    txt_saheb_nam.setFont(pub_var.farsi20);
    txt_saheb_nam.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED ,Color.black,Color.black,Color.black,Color.black));


    jLabel9.setText("Country Of Origin ");
    jLabel9.setForeground(Color.black);
    jLabel9.setFont(pub_var.times_plain20);
    jLabel9.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);


    txt_mabda.setBackground(Color.white);
    txt_mabda.setFont( pub_var.times_plain20);
    txt_mabda.setCaretPosition( 0 );
    txt_mabda.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mabda.setBorder(BorderFactory.createLineBorder(Color.black,1));


    jLabel10.setText("Country Of Beneficiary ");
    jLabel10.setForeground(Color.black);
    jLabel10.setFont(pub_var.times_plain20);
    jLabel10.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);


    txt_vaset.setBackground(Color.white);
    txt_vaset.setFont( pub_var.times_plain20);
    txt_vaset.setCaretPosition( 0 );
    txt_vaset.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_vaset.setBorder(BorderFactory.createLineBorder(Color.black,1));


    jLabel_mag.setText("Country Of Destination ");
    jLabel_mag.setForeground(Color.black);
    jLabel_mag.setFont(pub_var.times_plain20);
    jLabel_mag.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    txt_mag.setBackground(Color.white);
    txt_mag.setFont( pub_var.times_plain20);
    txt_mag.setCaretPosition( 0 );
    txt_mag.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_mag.setBorder(BorderFactory.createLineBorder(Color.black,1));



    // نوع پول
    jLabel11.setText("Transaction Currency ");
    jLabel11.setForeground(Color.black);
    jLabel11.setFont(pub_var.times_plain20);
    jLabel11.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    txt_noe_pol.setBackground(Color.white);
    txt_noe_pol.setFont( pub_var.times_plain20);
    txt_noe_pol.setCaretPosition( 0 );
    txt_noe_pol.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_noe_pol.setBorder(BorderFactory.createLineBorder(Color.black,1));
    
  
 
    jLabel_parva.setText("شماره پرونده سامانه تجارت");
    jLabel_parva.setForeground(Color.black);
    jLabel_parva.setFont(pub_var.times_plain18);
    jLabel_parva.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    txt_parvan_no.setBackground(Color.white);
    txt_parvan_no.setFont( pub_var.farsi20);
    txt_parvan_no.setCaretPosition( 0 );
    txt_parvan_no.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    txt_parvan_no.setBorder(BorderFactory.createLineBorder(Color.black,1));

    butt_sabt_sef.setFont(pub_var.times_plain20);
    butt_sabt_sef.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_sodor_name.setFont(pub_var.times_plain20);
    butt_sodor_name.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_takhsis_arz.setFont(pub_var.times_plain20);
    butt_takhsis_arz.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_arz_bank.setFont(pub_var.times_plain20);
    butt_arz_bank.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_arz_saraf.setFont(pub_var.times_plain20);
    butt_arz_saraf.setBorder(BorderFactory.createRaisedBevelBorder());

    // Button icons are loaded from image files under pub_var.source_path.
    butt_enseraf.setIcon(new ImageIcon
    (pub_var.source_path+"/images/undo.png"));
    butt_enseraf.setFont(pub_var.times_plain20);
    butt_enseraf.setBorder(BorderFactory.createRaisedBevelBorder());

    butt_sabt.setIcon(new ImageIcon
    (pub_var.source_path+"/images/sabt.png"));
    butt_sabt.setBorder(BorderFactory.createRaisedBevelBorder());
    butt_sabt.setFont(pub_var.times_plain20);



    butt_add_aks.setBorderPainted(true);
    butt_add_aks.setMargin(new Insets(0, 0, 0, 0));
    butt_add_aks.setIcon(new ImageIcon
    (pub_var.source_path+"/images/serche.png"));

    butt_show_aks.setBorderPainted(true);
    butt_show_aks.setMargin(new Insets(0, 0, 0, 0));
    butt_show_aks.setIcon(new ImageIcon
    (pub_var.source_path+"/images/see.png"));


    butt_excell.setBorderPainted(true);
    butt_excell.setFont(pub_var.times_plain18);
    butt_excell.setMargin(new Insets(0, 0, 0, 0));



    butt_add_aks.addMouseListener(new MouseAdapter() {
    // A click chooses an image file and stores it in the proform photo column through def_aks.
    public void mouseClicked(MouseEvent e) {      def_aks();    }});


   
    butt_show_aks.addMouseListener(new MouseAdapter() {
    public void mouseClicked(MouseEvent e) {
           // The photo is shown only when pub_var.limit is at most 2 and pub_var.cond is true.
           if (pub_var.limit <=2 && pub_var.cond)
                       show_aks();    }});

   butt_excell.addMouseListener(new MouseAdapter() {
   public void mouseClicked(MouseEvent e) {

   // The workbook path is the working directory plus /G_<table_no>_<kol>_<code>.xlsx; for example,
   // table 3, kol 120 and code 8 give /G_3_120_8.xlsx. That path, the dataset, kol_cod and vfactno
   // are passed to proforma_excell_file.ExclFile.
   String fn = "/G_" + pub_var.table_no + "_" + kol_cod + "_" + last_cod + ".xlsx";
   new proforma_excell_file();
   proforma_excell_file. ExclFile(queryDataSet1,System.getProperties()
   .getProperty("user.dir").trim() + fn, kol_cod,vfactno);
             // Afterwards focus is requested for the grid, with item_no 20 kept for the next
             // activation.
             item_no=20;
             jdbTable1.requestFocus(true);
 }});

    // ######  پانل_1 بالا
    x = t_dim.width ;      y = t_dim.height;
    // The top panel uses absolute XY positions in an area as wide as the screen and half its
    // height less 50 pixels. j shifts each of the three column groups.
    jPanel1.setLayout(  new XYLayout(x ,  y/2-50));
    jPanel1.setBackground(Color.LIGHT_GRAY);
    int j=40;
  
    jPanel1.add(jLabel8, new XYConstraints(50-j, 20, -1, 30));
    jPanel1.add(txt_saheb_hes, new XYConstraints(250-j, 20, 200, 31));
    jPanel1.add(txt_saheb_nam, new XYConstraints(50-j, 60, 400, 31));

     jPanel1.add(jLabel2, new XYConstraints(50-j, 100, -1, 30));
     jPanel1.add(txt_nam, new XYConstraints(250-j, 100, 200, 30));
     jPanel1.add(jLabel9, new XYConstraints(50-j, 140, -1, 30));
     jPanel1.add(txt_mabda, new XYConstraints(250-j, 140, 200, 31));

     jPanel1.add(jLabel10, new XYConstraints(50-j, 180, -1, 30));
     jPanel1.add(txt_vaset, new XYConstraints(250-j, 180, 200, 31));
     jPanel1.add(jLabel_mag, new XYConstraints(50-j, 220, -1, 30));
     jPanel1.add(txt_mag, new XYConstraints(250-j, 220, 200, 31));
     jPanel1.add(jLabel11, new XYConstraints(50-j, 260, -1, 30));
     jPanel1.add(txt_noe_pol, new XYConstraints(250-j, 260, 200, 31));
     
     // The right-hand group is placed from the screen width. With j at 265, the label sits at
     // width−865 and the field at width−685, which is 1055 and 1235 on a 1920-pixel screen.
     j=265;
     jPanel1.add(jLabel12, new XYConstraints(pub_var.Scr_Size.width-600-j, 20, -1, 31));
     jPanel1.add(txt_inv_no, new XYConstraints(pub_var.Scr_Size.width-420-j, 20, 230, 31));

     jPanel1.add(jLabel_inv_date, new XYConstraints(pub_var.Scr_Size.width-600-j, 60, -1, 30));
     jPanel1.add(txt_inv_date, new XYConstraints(pub_var.Scr_Size.width-420-j, 60, 230, 31));

     jPanel1.add(jLabel_valid_date, new XYConstraints(pub_var.Scr_Size.width-600-j, 100, -1, 30));
     jPanel1.add(txt_valid_date, new XYConstraints(pub_var.Scr_Size.width-420-j, 100, 230, 31));

     jPanel1.add(radio_pan, new XYConstraints(pub_var.Scr_Size.width-600-j, 150, -1, -1));


     jPanel1.add(jLabel5, new XYConstraints(pub_var.Scr_Size.width-320-j, 210, 130, 30));
     jPanel1.add(txt_goroh_bank, new XYConstraints(pub_var.Scr_Size.width-400-j, 210,80, 31));
     jPanel1.add(jLabel4, new XYConstraints(pub_var.Scr_Size.width-320-j, 250, 130, 30));
     jPanel1.add(txt_goroh, new XYConstraints(pub_var.Scr_Size.width-400-j, 250,80, 31));
     jPanel1.add(lbl_goroh, new XYConstraints(pub_var.Scr_Size.width-600-j, 250, 190, 31));

     jPanel1.add(jLabel3, new XYConstraints(pub_var.Scr_Size.width-320-j, 290, 130, 30));
     jPanel1.add(txt_vahed, new XYConstraints(pub_var.Scr_Size.width-600-j, 290, 280, 31));
  
     // A negative j moves the third group to the right: width−600+240, which is 1560 on a
     // 1920-pixel screen, holding the file number and the five workflow buttons.
     j=-240;
     jPanel1.add(jLabel_parva, new XYConstraints(pub_var.Scr_Size.width-600-j, 20, -1, 31));

     jPanel1.add(txt_parvan_no, new XYConstraints(pub_var.Scr_Size.width-400-j-20, 20, 160, 31));

     jPanel1.add(butt_sabt_sef, new XYConstraints(pub_var.Scr_Size.width-600-j, 60, 340, 31));
     jPanel1.add(butt_sodor_name, new XYConstraints(pub_var.Scr_Size.width-600-j, 100, 340, 31));
     jPanel1.add(butt_takhsis_arz, new XYConstraints(pub_var.Scr_Size.width-600-j, 140, 340, 31));
     jPanel1.add(butt_arz_bank, new XYConstraints(pub_var.Scr_Size.width-600-j, 180, 340, 31));
     jPanel1.add(butt_arz_saraf, new XYConstraints(pub_var.Scr_Size.width-600-j, 220, 340,31));
     jPanel1.add(butt_excell, new XYConstraints(pub_var.Scr_Size.width-600-j, 270,-1, 50));



    // ######  جدول میانی
    tableScrollPane1.getViewport().add(jdbTable1);
    tableScrollPane1.getViewport().setBackground( Color.blue.darker().darker());




    // ######  پانل_2 پایین
    tot_ted.setOpaque(true);
    tot_ted.setFont(pub_var.adad23);
    tot_ted.setPreferredSize(new Dimension(300, 30));
    tot_ted.setForeground(Color.black);
    tot_ted.setBackground(Color.orange.darker());
    tot_ted.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    tot_mab.setOpaque(true);
    tot_mab.setFont(pub_var.adad23);
    tot_mab.setPreferredSize(new Dimension(300, 30));
    tot_mab.setForeground(Color.black);
    tot_mab.setBackground(Color.orange.darker());
    tot_mab.setHorizontalAlignment(SwingConstants.RIGHT);
    tot_mab.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));



    t_dim = Toolkit.getDefaultToolkit().getScreenSize();
    x = t_dim.width ;
    y = t_dim.height;

    // The bottom panel is a fifteenth of the screen height, with cancel and save on the left and
    // the two totals near the right edge.
    jPanel2.setLayout(  new XYLayout( x ,  y/15 ));
    jPanel2.setBackground(Color.LIGHT_GRAY);

    jPanel2.add(butt_enseraf,   new XYConstraints( 50, 10, -1, 32));
    jPanel2.add(butt_sabt,   new XYConstraints( 250, 10, -1, 32));
    jPanel2.add(tot_mab,   new XYConstraints( pub_var.Scr_Size.width-245, 10, 210, 32));
    jPanel2.add(tot_ted,   new XYConstraints(pub_var.Scr_Size.width-575, 10, 150, 32));




     // ########  چیدمان نهایی ###########################################################
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    // Header on top, grid filling the middle, buttons and totals at the bottom.
    getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2,  BorderLayout.SOUTH);



  // فعال نمودن اشاره گر حساب فروشنده
   txt_saheb_hes.addKeyListener(new KeyAdapter () {
                 String cod;
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER:  
                            // Enter standardizes the typed account code twice through code_pars
                            // and looks up its name into pub_var.name_hesab, which is then shown.
                            // pub_var.temp_str keeps the code, or is empty when the field is
                            // blank. Either way, focus moves to the goods name field (step 2).
                            pub_var.temp_str="";
                             if(txt_saheb_hes.getText().trim().length()!=0){
                                 cod = cod_pars.standard(txt_saheb_hes.getText().trim());
                                 cod = cod_pars.standard(cod);
                                cod_pars.cod_to_name(cod);
                               txt_saheb_hes.setText(cod);
                               txt_saheb_nam.setText(" "+pub_var.name_hesab);
                               pub_var.temp_str=cod;

                           }else
                               txt_saheb_nam.setText(""); 
                       

                       item_no=2;
                       txt_saheb_hes.setBackground(Color.white);
                       txt_nam.setBackground(Color.orange);
                       txt_nam.requestFocus(true);

                      break;

                     case KeyEvent.VK_F1:
                        pub_var.kol_nam = "";
                        pub_var.moin_nam = "";
                        // F1 opens the account chooser. A typed code pre-filters it by kol
                        // (characters 1 to 4) and by moin (characters 6 to 9). The chooser is
                        // shifted further left as more is known: width−680, width−850 with a kol,
                        // and width−1000 with a moin.
                        int x=(pub_var.Scr_Size.width-680);
                        if (txt_saheb_hes.getText().trim().length() >= 1) {
                           pub_var.temp_str = cod_pars.standard(txt_saheb_hes.getText()); 
                              pub_var.kol_cod = Integer.valueOf(pub_var.substr(pub_var.temp_str, 1, 4).trim());
                              pub_var.moin_cod = Integer.valueOf(pub_var.substr(pub_var.temp_str, 6, 4).trim());
                              if (pub_var.kol_cod == 0)
                                     pub_var.kol_nam = "";
                              else  {pub_var.kol_nam = pub_var.substr(pub_var.temp_str, 1, 4).trim();x=(pub_var.Scr_Size.width-850);  }
                              if (pub_var.moin_cod == 0)
                                     pub_var.moin_nam = "";
                              else  { pub_var.moin_nam = pub_var.substr(pub_var.temp_str, 6, 4).trim(); x=(pub_var.Scr_Size.width-1000); }
                        }
                        
                        // def_kala reports the chosen account through pub_var.kol_cod, moin_cod
                        // and taf_cod, which are read right after it closes.
                        JDialog hes1 = new def_kala(null, "انتخاب حساب", true,
                              true, pub_var.kol_nam, pub_var.moin_nam, 0);
                        hes1.setFont(pub_var.times_bold16);
                        hes1.setLocation(x, 70);
                        hes1.setVisible(true);
                        hes1 = null;
                        cod="";
                        // A non-zero kol is joined as kol-moin-taf, standardized and resolved to a
                        // name. A standardized code whose first four characters trim to "0" clears
                        // the field and keeps focus there.
                        if (pub_var.kol_cod != 0) {
                               cod = Integer.toString(pub_var.kol_cod).trim() + "-" +
                                           Integer.toString(pub_var.moin_cod).trim()+ "-" +
                                           Integer.toString(pub_var.taf_cod).trim();
                               cod = cod_pars.standard(cod);
                               cod_pars.cod_to_name(cod);
                               txt_saheb_hes.setText(cod);
                               txt_saheb_nam.setText(" " + pub_var.name_hesab);
                               pub_var.temp_str=cod;
                               if (pub_var.temp_str.trim().length() != 0) {
                                      if ( pub_var.substr(pub_var.temp_str.trim(), 1, 4).trim().compareToIgnoreCase("0") == 0 )
                                                   {pub_var.temp_str=""; txt_saheb_hes.setText(" ");txt_saheb_hes.requestFocus(true);}
                                      else           txt_saheb_hes.setBackground(Color.white);
                               }
                         }
                        break;


                     case KeyEvent.VK_ESCAPE:
                           pub_var.temp_str="";
                           // Escape clears pub_var.temp_str and closes without saving.
                           exit_proc( -1 );
                           break;
                     }
                   }});

    // فعال نمودن اشاره گر  نام کالا
   txt_nam.addKeyListener(new KeyAdapter () {
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER: 
                          // The goods name is required to move on: Enter on an empty field does
                          // nothing.
                          if (txt_nam.getText().trim().length() != 0)
                        {
                                    txt_nam.setBackground(Color.white);
                                    item_no=3;
                                    txt_mabda.setBackground(Color.orange);
                                    txt_mabda.requestFocus(true); }
                                    break;
                         case KeyEvent.VK_ESCAPE:
                                   exit_proc( -1 );
                            break;
                    }
                   }});

 
 // فعال نمودن اشاره گر  مبدا
   txt_mabda.addKeyListener(new KeyAdapter () {
                 // Each plain header field follows the same pattern. Enter whitens it, stores the
                 // next step in item_no, highlights the next field orange and moves focus there.
                 // Escape closes without saving.
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER: 
                               {txt_mabda.setBackground(Color.white);
                               item_no=4;
                               txt_vaset.setBackground(Color.orange);
                               txt_vaset.requestFocus(true); }
                            break;
                         case KeyEvent.VK_ESCAPE:
                                exit_proc( -1 );
                            break;
                    }
                   }});

 // فعال نمودن اشاره گر  واسطه
   txt_vaset.addKeyListener(new KeyAdapter () {
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER: 
                                  {txt_vaset.setBackground(Color.white);
                                  item_no=5;
                                  txt_mag.setBackground(Color.orange);
                                  txt_mag.requestFocus(true); }
                            break;
                         case KeyEvent.VK_ESCAPE:
                                  exit_proc( -1 );
                            break;
                    }
                   }});

   // فعال نمودن اشاره گر  مقصد
   txt_mag.addKeyListener(new KeyAdapter () {
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER: 
                               {txt_mag.setBackground(Color.white);
                               item_no=6;
                               txt_noe_pol.setBackground(Color.orange);
                               txt_noe_pol.requestFocus(true); }
                            break;
                         case KeyEvent.VK_ESCAPE:
                                 exit_proc( -1 );
                            break;
                    }
                   }});


  // فعال نمودن اشاره گر  نوع پول فاکتور
    txt_noe_pol.addKeyListener(new KeyAdapter () {
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER: 
                             {   
                                 txt_noe_pol.setBackground(Color.white);
                                 // item_no jumps to 8 for the invoice number field.
                                 item_no=8;
                                 txt_inv_no.setBackground(Color.orange);
                                 txt_inv_no.requestFocus(true);
                            } 
                            break;
                         case KeyEvent.VK_ESCAPE:
                                 exit_proc( -1 );
                            break;
                    }
                   }});


   txt_inv_no.addKeyListener(new KeyAdapter () {
                 public void keyPressed( KeyEvent e ) { 
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER: 
                           {               
                               txt_inv_no.setBackground(Color.white);
                               item_no=9;
                               txt_inv_date.setBackground(Color.orange);
                               txt_inv_date.requestFocus(true);
                           } 
                        
                            break;
                         case KeyEvent.VK_ESCAPE:
                                 exit_proc( -1 );
                            break;
                      }
                   }});


    txt_inv_date.addKeyListener(new java.awt.event.KeyAdapter () {
                public void keyTyped(KeyEvent keyEvent) {  }
                // Per-field parse state, kept across key presses: part is 1 for the day, 2 for the
                // month, 3 for the year and 4 when done. Each piece is typed in front of the text
                // already there. For example, 5 Enter gives "/05"; typing 3 in front and Enter
                // gives "/03/05"; typing 1402 in front gives a 10-character text that the next
                // Enter accepts.
                int sal=0,mah=0,roz=0,part=1,temp=0, str_len=0;
                String m="";
                public void keyPressed( KeyEvent e ) {
                      // Escape closes without saving.
                      if (e.getKeyCode()==KeyEvent.VK_ESCAPE) exit_proc(-1);
                 if (e.getKeyCode()==KeyEvent.VK_ENTER){
                       // A full 8- or 10-character date or an empty field is accepted at once, and
                       // the focus moves on. part is set to 4 so the switch below does nothing more.
                       if ( txt_inv_date.getText().trim().length()==10  || txt_inv_date.getText().trim().length()==8  || txt_inv_date.getText().trim().length()==0 ){
                                part=4;
                                item_no=10;
                                txt_inv_date.setBackground(Color.white);
                                txt_valid_date.setBackground(Color.orange);
                                txt_valid_date.requestFocus(true);
                             }
                            switch( part){
                             case 1:
                                     // A day above 31 clears the field and shows a message,
                                     // leaving part at 1. Text that is not a number shows a
                                     // message too.
                                     try {
                                     temp =  Integer.parseInt(txt_inv_date. getText().trim());
                                     } catch (NumberFormatException ex) {
                                          JDialog Conf_dlg = new peigam(null,"Invalid","تاریخ اشتباه میباشد",true,295, 230);
                                                   Conf_dlg.setVisible(true);
                                         break;
                                     }
                                     if (temp> 31) {
                                         txt_inv_date. setText(""); 
                                         m = "بیشتر از";
                                          m += " " + 31 + " ";
                                          m += "روز مورد قبول نمیباشد";
                                          JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                                   Conf_dlg.setVisible(true);
                                         break;
                                         }
                                     // An accepted day is stored in roz and prefixed with a slash,
                                     // padded to two digits: "5" becomes "/05" and "12" becomes
                                     // "/12".
                                     roz= Integer.parseInt(txt_inv_date.getText().trim());
                                     part=2;
                                     if( roz < 10  && txt_inv_date.getText().trim().length()==1 )
                                         txt_inv_date.setText("/0"+txt_inv_date.getText().trim());
                                     else
                                        txt_inv_date.setText("/"+txt_inv_date.getText().trim());
                                  // Turning Enter into Home moves the caret to the start, so the
                                  // month is typed in front of the slash. The return keeps the
                                  // month step from running on the same key.
                                  e.setKeyCode( KeyEvent.VK_HOME );
                                 return;

                             case 2:
                                   m = txt_inv_date. getText().trim();
                                   // The month is whatever precedes the three-character "/dd"
                                   // tail. One digit is padded, so "3/05" becomes "/03/05". Two
                                   // digits above 12 show a message and keep part at 2.
                                   str_len=m.length()-3;
                                   mah=0;
                                   switch(   str_len  ){
                                     case 1: mah= Integer.valueOf(pub_var.substr(m,1,1));
                                             part=3;
                                             txt_inv_date.setText("/0"+txt_inv_date.getText().trim());
                                             e.setKeyCode( KeyEvent.VK_HOME );
                                             break;
                                    case 2: mah= Integer.valueOf(pub_var.substr(m,1,2));
                                             if (mah> 12) {
                                                  m = "تعداد ماه در سال بیشتر از";
                                                  m += " " + 12 + " ";
                                                  m += "اشتباه میباشد";
                                                  JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                                  Conf_dlg.setVisible(true);
                                                  break;
                                                 }
                                             part=3;
                                             txt_inv_date.setText("/"+txt_inv_date.getText().trim());
                                             e.setKeyCode( KeyEvent.VK_HOME );
                                             break;
                                  // With no new digits nothing changes and part stays 2. Execution
                                  // then falls into the year step, which finds an empty year and
                                  // does nothing.
                                  case 0:
                                             break;
                                  default:
                                             m = "تعداد ماه در سال بیشتر از";
                                              m += " " + 12 + " ";
                                              m += "اشتباه میباشد";
                                              JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                              Conf_dlg.setVisible(true);
                                             break;
                                  }
                                // بدون break : پس از ماه، سال نیز بررسی میشود

                            case 3:
                                   m = txt_inv_date. getText().trim();
                                   // The year is whatever precedes the six-character "/mm/dd"
                                   // tail. A 2- or 4-character year finishes the field and moves
                                   // to the validity date (step 10). Lengths 1, 3 or others show a
                                   // message and keep part at 3.
                                   str_len=m.length()-6;
                                   sal=0;
                               switch(   str_len  ){
                                  case 2: sal= Integer.valueOf(pub_var.substr(m,1,2));
                                             part=4;
                                             item_no=10;
                                             txt_inv_date.setBackground(Color.white);
                                             txt_valid_date.setBackground(Color.orange);
                                             txt_valid_date.requestFocus(true);
                                              e.setKeyCode( KeyEvent.VK_HOME );
                                           break;
                                   case 4: sal= Integer.valueOf(pub_var.substr(m,1,2));
                                             part=4;
                                             item_no=10;
                                             txt_inv_date.setBackground(Color.white);
                                             txt_valid_date.setBackground(Color.orange);
                                             txt_valid_date.requestFocus(true);
                                             e.setKeyCode( KeyEvent.VK_HOME );
                                             break;
                                     case 0:
                                            break;
                                    case 3: m = "سال اشتباه میباشد";
                                              JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                              Conf_dlg.setVisible(true);
                                            break;
                                     case 1: m = "سال اشتباه میباشد";
                                                 Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                                 Conf_dlg.setVisible(true);
                                          break;
                                 default:
                                             JDialog Con_dlg = new peigam(null, "Invalid","سال اشتباه میباشد",true,295, 230);
                                                 Con_dlg.setVisible(true);
                                      break;
                              }
                           break;
                          case 4:
                                break;
                        }
                       }
                
                }
                
                public void keyReleased( KeyEvent e ) {}
                });


   // Same stepwise day, month and year entry as the invoice date, with its own separate state.
   // Finishing moves to the bank detail radios (step 11).
   txt_valid_date.addKeyListener(new java.awt.event.KeyAdapter () {
                 public void keyTyped(KeyEvent keyEvent) {  }
                 int sal=0,mah=0,roz=0,part=1,temp=0, str_len=0;
                 String m="";
                 public void keyPressed( KeyEvent e ) {
                       if (e.getKeyCode()==KeyEvent.VK_ESCAPE) exit_proc(-1);
                  if (e.getKeyCode()==KeyEvent.VK_ENTER){
                        // A full 8- or 10-character date or an empty field is accepted at once.
                        if ( txt_valid_date.getText().trim().length()==10  || txt_valid_date.getText().trim().length()==8  || txt_valid_date.getText().trim().length()==0 ){
                                 part=4;
                                 item_no=11;
                                 txt_valid_date.setBackground(Color.white);
                                 radio_pan.setBackground(Color.orange);
                                 radio_pan.requestFocus(true);
                              }
                             switch( part){
                              case 1:
                                      try {
                                      temp =  Integer.parseInt(txt_valid_date.getText().trim());
                                      } catch (NumberFormatException ex) {
                                           JDialog Conf_dlg = new peigam(null,"Invalid","تاریخ اشتباه میباشد",true,295, 230);
                                                    Conf_dlg.setVisible(true);
                                          break;
                                      }
                                      if (temp> 31) {
                                          txt_valid_date.setText("");
                                          m = "بیشتر از";
                                           m += " " + 31 + " ";
                                           m += "روز مورد قبول نمیباشد";
                                           JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                                    Conf_dlg.setVisible(true);
                                          break;
                                          }
                                      // The day is stored and padded with a leading slash, exactly
                                      // as for the invoice date.
                                      roz= Integer.parseInt(txt_valid_date.getText().trim());
                                      part=2;
                                      if( roz < 10  && txt_valid_date.getText().trim().length()==1 )
                                          txt_valid_date.setText("/0"+txt_valid_date.getText().trim());
                                      else
                                         txt_valid_date.setText("/"+txt_valid_date.getText().trim());
                                   e.setKeyCode( KeyEvent.VK_HOME );
                                  return;

                              case 2:
                                    m = txt_valid_date.getText().trim();
                                    // The month is read from what precedes the "/dd" tail and
                                    // checked against 12.
                                    str_len=m.length()-3;
                                    mah=0;
                                    switch(   str_len  ){
                                      case 1: mah= Integer.valueOf(pub_var.substr(m,1,1));
                                              part=3;
                                              txt_valid_date.setText("/0"+txt_valid_date.getText().trim());
                                              e.setKeyCode( KeyEvent.VK_HOME );
                                              break;
                                     case 2: mah= Integer.valueOf(pub_var.substr(m,1,2));
                                              if (mah> 12) {
                                                   m = "تعداد ماه در سال بیشتر از";
                                                   m += " " + 12 + " ";
                                                   m += "اشتباه میباشد";
                                                   JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                                   Conf_dlg.setVisible(true);
                                                   break;
                                                  }
                                              part=3;
                                              txt_valid_date.setText("/"+txt_valid_date.getText().trim());
                                              e.setKeyCode( KeyEvent.VK_HOME );
                                              break;
                                   case 0:
                                              break;
                                   default:
                                              m = "تعداد ماه در سال بیشتر از";
                                               m += " " + 12 + " ";
                                               m += "اشتباه میباشد";
                                               JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                               Conf_dlg.setVisible(true);
                                              break;
                                   }
                                 // بدون break : پس از ماه، سال نیز بررسی میشود

                             case 3:
                                    m = txt_valid_date.getText().trim();
                                    // The year is read from what precedes the "/mm/dd" tail; a 2-
                                    // or 4-character year finishes the field.
                                    str_len=m.length()-6;
                                    sal=0;
                                switch(   str_len  ){
                                   case 2: sal= Integer.valueOf(pub_var.substr(m,1,2));
                                              part=4;
                                              item_no=11;
                                              txt_valid_date.setBackground(Color.white);
                                              radio_pan.setBackground(Color.orange);
                                              radio_pan.requestFocus(true);
                                               e.setKeyCode( KeyEvent.VK_HOME );
                                            break;
                                    case 4: sal= Integer.valueOf(pub_var.substr(m,1,2));
                                              part=4;
                                              item_no=11;
                                              txt_valid_date.setBackground(Color.white);
                                              radio_pan.setBackground(Color.orange);
                                              radio_pan.requestFocus(true);
                                              e.setKeyCode( KeyEvent.VK_HOME );
                                              break;
                                      case 0:
                                             break;
                                     case 3: m = "سال اشتباه میباشد";
                                               JDialog Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                               Conf_dlg.setVisible(true);
                                             break;
                                     case 1: m = "سال اشتباه میباشد";
                                                  Conf_dlg = new peigam(null,"Invalid",m,true,295, 230);
                                                  Conf_dlg.setVisible(true);
                                           break;
                                  default:
                                              JDialog Con_dlg = new peigam(null, "Invalid","سال اشتباه میباشد",true,295, 230);
                                                  Con_dlg.setVisible(true);
                                       break;
                               }
                            break;
                           case 4:
                                 break;
                         }
                        }

                 }

                 public void keyReleased( KeyEvent e ) {}
                 });

   // Enter on the radio panel moves on to the bank group field (step 12).
   radio_pan.addKeyListener(new KeyAdapter () {
                public void keyPressed( KeyEvent e ) {
                    switch ( e.getKeyCode() ){
                    case  KeyEvent.VK_ENTER:  
                        {
                         radio_pan.setBackground(Color.white);
                         item_no=12;
                         txt_goroh_bank.setBackground(Color.orange);
                         txt_goroh_bank.requestFocus(true);
                     }
                    break;
                        case KeyEvent.VK_ESCAPE:
                                exit_proc( -1 );
                           break;
                   }
                  }});

    // Each of the three radio buttons handles Enter the same way as the panel, so focus can leave
    // from whichever button holds it.
    banki.addKeyListener(new KeyAdapter () {
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER:  
                           radio_pan.setBackground(Color.white);
                           item_no=12;
                           txt_goroh_bank.setBackground(Color.orange);
                           txt_goroh_bank.requestFocus(true);
                            break;
                         case KeyEvent.VK_ESCAPE:
                                 exit_proc( -1 );
                            break;
                    }
                   }});

         nimai.addKeyListener(new KeyAdapter () {
                      public void keyPressed( KeyEvent e ) {
                          switch ( e.getKeyCode() ){
                          case  KeyEvent.VK_ENTER:  
                                radio_pan.setBackground(Color.white);
                                item_no=12;
                                txt_goroh_bank.setBackground(Color.orange);
                                txt_goroh_bank.requestFocus(true);
                               break;
                              case KeyEvent.VK_ESCAPE:
                                         exit_proc( -1 );
                                 break;
                         }
                        }});


            azad.addKeyListener(new KeyAdapter () {
                         public void keyPressed( KeyEvent e ) {
                             switch ( e.getKeyCode() ){
                             case  KeyEvent.VK_ENTER:  
                                   radio_pan.setBackground(Color.white);
                                   item_no=12;
                                   txt_goroh_bank.setBackground(Color.orange);
                                   txt_goroh_bank.requestFocus(true);
                                  break;
                              case KeyEvent.VK_ESCAPE:
                                         exit_proc( -1 );
                                 break;
                         }
                        }});


    // فعال نمودن گروه کالایی جهت بانک
    txt_goroh_bank.addKeyListener(new KeyAdapter () {
    public void keyPressed( KeyEvent e ) {
      switch ( e.getKeyCode() ){
      // Enter on the bank group field moves on to the goods group field (step 13).
      case  KeyEvent.VK_ENTER:  
              txt_goroh_bank.setBackground(Color.white);
              item_no=13;
              txt_goroh.setBackground(Color.orange);
              txt_goroh.requestFocus(true);
             break;
          case KeyEvent.VK_ESCAPE:
                  exit_proc( -1 );
             break;
     }
    }});




   // فعال نمودن گروه کالایی
   txt_goroh.addKeyListener(new KeyAdapter () {
                public void keyPressed( KeyEvent e ) {
                    switch ( e.getKeyCode() ){
                    case  KeyEvent.VK_ENTER:  
                      // Enter looks up the group name for the typed code in goroh_kala; if several
                      // rows match, the last one's name is shown. A non-numeric code or a query
                      // failure only shows a message, and focus still moves to the unit field.
                      if (txt_goroh.getText().trim().length() !=0 ){
                         try { 
                             ResultSet resz =pub_var.stmt_data.executeQuery(
                             "select  name , code  from  goroh_kala  where code= "+
                             Integer.parseInt(txt_goroh.getText().trim()) +" order by code");
                              while(resz.next())
                                lbl_goroh.setText(resz.getString("name"));
                             resz.close();
                         }
                         catch(Exception exx) { JOptionPane.showMessageDialog(null,exx.getMessage());}
                     }
                    

                       txt_goroh.setBackground(Color.white);
                       item_no=14;
                       txt_vahed.setBackground(Color.orange);
                       txt_vahed.requestFocus(true); 
                       break;

                       case KeyEvent.VK_F1:
                          // F1 opens the group list at 40% of the screen width and 81% of its
                          // height, placed at 12% of each dimension. The chosen code and name come
                          // back in pub_var.temp_int and temp_str.
                          Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();   
                         int width = scr_dim.width;
                         int height = scr_dim.height*90/100;
                         JDialog bon_templat = new def_bongah_liste(null, "تعریف اسامی گروه کالا", true ,
                                 "select  name , code  from  goroh_kala order by code",
                                 1 );
                         bon_templat.setLocation(width*12/100,height*12/100 );
                         bon_templat.setSize(width*40/100,height*90/100);
                         bon_templat.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE);
                         bon_templat.setVisible(true);
                         bon_templat = null;
                         // Whatever pub_var.temp_int and temp_str hold after the list closes is
                         // copied into the field and label. Focus stays on this field (step 13).
                         txt_goroh.setText(pub_var.temp_int+"") ;
                         lbl_goroh.setText(pub_var.temp_str) ;
                         item_no=13;
                         txt_goroh.requestFocus(true);
                         break;

                         case KeyEvent.VK_ESCAPE:
                                exit_proc( -1 );
                           break;
                   }
                  }});


   // فعال نمودن اشاره گر واحد کالا
   txt_vahed.addKeyListener(new KeyAdapter () {
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     // Enter on the unit field moves on to the file number field (step 15).
                     case  KeyEvent.VK_ENTER:  
                                        txt_vahed.setBackground(Color.white);
                                        item_no=15;
                                        txt_parvan_no.setBackground(Color.orange);
                                        txt_parvan_no.requestFocus(true); 
                           break;

                         case KeyEvent.VK_F1:
                                 // F1 opens the unit list; its choice comes back in pub_var.vahed,
                                 // and focus stays on the unit field.
                                 JDialog vaheds = new def_vahed
                                 (null,"تعریف اسامی واحدها", true);
                                 vaheds.setSize(new Dimension(240, 520));
                                 vaheds.setLocation(pub_var.Scr_Size.width-600, 90);
                                 vaheds.setVisible(true);
                                 vaheds = null;
                                 txt_vahed.setText(pub_var.vahed) ;
                                 item_no=14;
                                 txt_vahed.requestFocus(true);
                             break;

                            case KeyEvent.VK_ESCAPE:
                                    exit_proc( -1 );
                               break;
                      }
                     }});

  // فعال نمودن اشاره گر شماره پرونده
    txt_parvan_no.addKeyListener(new KeyAdapter () {
                public void keyPressed( KeyEvent e ) {
                    switch ( e.getKeyCode() ){
                    // Enter on the file number moves on to the order-registration button (step
                    // 16).
                    case  KeyEvent.VK_ENTER: 
                             {txt_parvan_no.setBackground(Color.white);
                             item_no=16;
                             butt_sabt_sef.setBackground(Color.orange);
                             butt_sabt_sef.requestFocus(true); }
                            break;
                        case KeyEvent.VK_ESCAPE:
                                exit_proc( -1 );
                           break;
                   }
                  }});


   butt_sabt_sef.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
       try {
             // The stage dialog is 60% of the screen in each direction and centred below.
             int x = (int) (pub_var.Scr_Size.width*0.6);
             int y = (int) (pub_var.Scr_Size.height*0.6);

             // Decorated look-and-feel frames are turned on only while this dialog is created and
             // turned off right after, so dialogs created later stay undecorated.
             JDialog.setDefaultLookAndFeelDecorated(true);

          // Only a row whose moin_name is set, which exit_proc writes on save, may open the
          // order-registration dialog; otherwise a message is shown.
          if  (queryDataSet1.getString("moin_name").trim().length()!=0 )
                  {
                     // sabt_seltetor receives kol_cod, tmoin and the live dataset, along with the
                     // size.
                     JDialog jd = new sabt_seltetor(null, "مشخصات ثبت سفارش "+ tmoin+"-"+kol_cod +
                    "   =   " +"G"+tmoin,
                     true,kol_cod,tmoin ,queryDataSet1 ,x,y );
                     // Applies the farsi24 font to the second component of the dialog's layered
                     // pane.
                     jd.getLayeredPane().getComponent(1).setFont(pub_var.farsi24);

                     JDialog.setDefaultLookAndFeelDecorated(false);
                     jd.setSize(x,y );
                     jd.setLocation(((java.awt.  Toolkit.getDefaultToolkit().getScreenSize().width)-x)/2,
                     ((java.awt.  Toolkit.getDefaultToolkit().getScreenSize().height)-y)/2);
                    jd.setVisible(true);
                    }
                else {
                  JOptionPane.showMessageDialog(null, "ابتدا فرم را ثبت نموده سپس اقدام به این عمل نمائید");
                  }
          }
       catch(Exception ex) {
          JOptionPane.showMessageDialog(null, ex.getMessage());}
                }
            });




     // فعال سازی کلید ثبت سفارش
    butt_sabt_sef.addKeyListener(new KeyAdapter () {
           public void keyPressed( KeyEvent e ) {
               switch ( e.getKeyCode() ){
               // Enter on a workflow button moves the orange highlight and focus to the next
               // button, storing that step in item_no.
               case  KeyEvent.VK_ENTER: 
                       {butt_sabt_sef.setBackground(Color.white);
                       item_no=17;
                       butt_sodor_name.setBackground(Color.orange);
                       butt_sodor_name.requestFocus(true); }
                      break;
                  case KeyEvent.VK_ESCAPE:
                          exit_proc( -1 );
                     break;
                }
               }});

    // صدور نامه بانک
    butt_sodor_name.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {

             // The conversion currency is asked for with get_string. pub_var.temp_str seeds it
             // with the stored namebank_noe_pol and also carries the answer back.
             pub_var.temp_str=queryDataSet1.getString("namebank_noe_pol");
             JDialog jd = new get_string(
             null,"تبدیل "+(txt_noe_pol. getText().trim()) +" "+"به",
                                         true);
             jd.setSize(300, 100);
             int x=Toolkit.getDefaultToolkit().getScreenSize().width-500;
             int y= 200;
             jd.setLocation(x,y);
             jd.setVisible(true);
              String sar_titr=pub_var.temp_str;
              // A non-blank answer replaces the currency text of the selected bank detail, and
              // sar_titr then reads that text back, so a blank answer reuses the earlier value.
              // With the third radio, the typed answer is used as it is.
              if (sar_titr.trim().length() !=0){
                  if ( banki.isSelected())
                             txt_pole_bank.setText(sar_titr.trim());
                  if ( nimai.isSelected())
                             txt_pole_nima.setText(sar_titr.trim());
              }
              if ( banki.isSelected()) sar_titr = txt_pole_bank.getText();
              if ( nimai.isSelected()) sar_titr = txt_pole_nima.getText();

              pub_var.temp_str="";
                  try {
                      // The letter is written as G<code>.docx in the working directory, replacing
                      // any file of that name.
                      String fileName = "G" + last_cod  + ".docx";

                      String sx = "";
                      File file = new File(fileName);
                      FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());

                      XWPFDocument doc = new XWPFDocument();
                      // Page size and margins go into the body's section properties, which are
                      // created when missing. WordprocessingML measures them in twentieths of a
                      // point.
                      CTSectPr sectPr = doc.getDocument().getBody().getSectPr();
                      if (sectPr == null) sectPr = doc.getDocument().getBody().addNewSectPr();
                      CTPageSz pageSize = sectPr.getPgSz();
                      if (pageSize == null) pageSize = sectPr.addNewPgSz();
                      pageSize = sectPr.getPgSz();
                      pageSize.setW(java.math.BigInteger.valueOf(8400));
                      pageSize.setH(java.math.BigInteger.valueOf(11900));

                      CTPageMar pageMar = sectPr.getPgMar();
                      if (pageMar == null) pageMar = sectPr.addNewPgMar();
                      pageMar.setTop(java.math.BigInteger.valueOf(2200));
                      pageMar.setLeft(java.math.BigInteger.valueOf(360));
                      pageMar.setRight(java.math.BigInteger.valueOf(360));
                      pageMar.setBottom(java.math.BigInteger.valueOf(360));
                      pageMar.setFooter(java.math.BigInteger.valueOf(360));
                      pageMar.setHeader(java.math.BigInteger.valueOf(360));
                      pageMar.setGutter(java.math.BigInteger.valueOf(0));

                      ///////////////////////////////////////////////////////////////////
                      XWPFParagraph tempParagraph1 = doc.createParagraph();
                      tempParagraph1.setAlignment(ParagraphAlignment.CENTER);
                      CTP ctp = tempParagraph1.getCTP();
                      // Each paragraph gets a bidi property: on for the right-to-left lines and
                      // off for the date line.
                      CTPPr ctppr;if ((ctppr = ctp.getPPr()) == null) ctppr = ctp.addNewPPr(); ctppr.addNewBidi().setVal(STOnOff.ON);
                      XWPFRun tempRun1 = tempParagraph1.createRun();
                      tempRun1.setFontSize(20);
                      sx = "بسمه تعالی";
                      tempRun1.setText(sx);

                      XWPFParagraph tempParagraph2 = doc.createParagraph();
                      tempParagraph2.setAlignment(ParagraphAlignment.LEFT);
                      ctp = tempParagraph2.getCTP();
                      if ((ctppr = ctp.getPPr()) == null) ctppr = ctp.addNewPPr(); ctppr.addNewBidi().setVal(STOnOff.OFF);
                      XWPFRun tempRun2 = tempParagraph2.createRun();
                      tempRun2.setFontSize(15);
                      // The date line is the first ten characters of pub_var.date_roz.
                      sx =  pub_var.substr(pub_var.date_roz,1,10);
                      tempRun2.setText(sx);

                      XWPFParagraph tempParagraph3 = doc.createParagraph();
                      tempParagraph3.setAlignment(ParagraphAlignment.LEFT);
                      ctp = tempParagraph3.getCTP();
                      if ((ctppr = ctp.getPPr()) == null) ctppr = ctp.addNewPPr(); ctppr.addNewBidi().setVal(STOnOff.ON);

                      XWPFRun tempRun3 = tempParagraph3.createRun();
                      tempRun3.setFontSize(15);
                      // The addressee line takes the bank name and branch from the
                      // order-registration fields of the current row.
                      sx ="ریاست محترم بانک "+ queryDataSet1.getString("sabtsefaresh_bank_name") + " "+"شعبه"+" "+
                      queryDataSet1.getString("sabtsefaresh_shobe");
                      tempRun3.setText(sx  );

                      XWPFParagraph tempParagraph4 = doc.createParagraph();
                      tempParagraph4.setAlignment(ParagraphAlignment.LEFT);
                      ctp = tempParagraph4.getCTP();
                      if ((ctppr = ctp.getPPr()) == null) ctppr = ctp.addNewPPr(); ctppr.addNewBidi().setVal(STOnOff.ON);
                      XWPFRun tempRun4 = tempParagraph4.createRun();
                      tempRun4.setFontSize(15);
                      // The subject line joins the goods name and the order-registration number.
                      sx =  "موضوع : ثبت سفارش "+ queryDataSet1.getString("moin_name").trim()  +
                            " به شماره "+ queryDataSet1.getString("sabtsefaresh_seltetor_no").trim();
                      tempRun4.setText(sx  );
                //__ خط خالی
                 XWPFParagraph tempParagraphx = doc.createParagraph();
                 // An empty paragraph adds vertical space between parts of the letter.
                 tempParagraphx.setAlignment(ParagraphAlignment.LEFT);
                 XWPFRun tempRunx = tempParagraphx.createRun();
                 tempRunx.setFontSize(15);
                 sx ="";  tempRunx.setText(sx );



                      XWPFParagraph tempParagraph5 = doc.createParagraph();
                      tempParagraph5.setAlignment(ParagraphAlignment.LEFT);
                      tempParagraph5.setIndentationFirstLine(500);
                      ctp = tempParagraph5.getCTP(); if ((ctppr = ctp.getPPr()) == null) ctppr = ctp.addNewPPr(); ctppr.addNewBidi().setVal(STOnOff.ON);
                      tempParagraph5.setVerticalAlignment(TextAlignment.CENTER);
                      XWPFRun tempRun5 = tempParagraph5.createRun();
                      tempRun5.setFontSize(15);
                      String sxx ="";

                      // The ending of the body depends on the radio. The first and second choices
                      // add a matching phrase after their currency text; the third leaves it
                      // empty.
                      if ( banki.isSelected())
                          sxx = txt_pole_bank.getText().trim()+ " "+"اصل و کارمزد در پرتال بانک مرکزی و به صورت بانکی ثبت نمائید"+ " ، ";
                      if ( nimai.isSelected())
                          sxx = txt_pole_nima.getText().trim()+ "  "+"در پرتال بانک مرکزی و به صورت نیمایی ثبت نمایید"+ " ، ";
                      sx = "با سلام ، احترامـاً با توجه به درخواست این شرکت مبنی بر تخصیص گواهی منشا ارز پروفرمای ثبت سفارش فوق الذکر به مبلغ  ";

                      // The body quotes the total exactly as shown in tot_mab, followed by the
                      // invoice currency from the header.
                      sx+=(tot_mab.getText().trim())+"  "+ (txt_noe_pol.getText().trim())+"  ";
                      sx += "را پس از تبدیل به";
                      sx+="  " +sxx;

                      tempRun5.setText(sx );



               tempParagraphx = doc.createParagraph();
               tempParagraphx.setAlignment(ParagraphAlignment.LEFT);
               tempRunx = tempParagraphx.createRun();
               tempRunx.setFontSize(15);
               sx ="";  tempRunx.setText(sx );




                      XWPFParagraph tempParagraph7 = doc.createParagraph();
                      tempParagraph7.setAlignment(ParagraphAlignment.LEFT);
                      ctp = tempParagraph7.getCTP();
                      if ((ctppr = ctp.getPPr()) == null) ctppr = ctp.addNewPPr(); ctppr.addNewBidi().setVal(STOnOff.ON);
                      XWPFRun tempRun7 = tempParagraph7.createRun();
                      tempRun7.setFontSize(15);
                      sx = "قبلا از همکاری شما تقدیر و تشکر میگردد";
                      tempRun7.setText(sx);

                      XWPFParagraph tempParagraph8 = doc.createParagraph();
                      tempParagraph8.setAlignment(ParagraphAlignment.RIGHT);
                      ctp = tempParagraph8.getCTP();
                      if ((ctppr = ctp.getPPr()) == null) ctppr = ctp.addNewPPr(); ctppr.addNewBidi().setVal(STOnOff.ON);
                      XWPFRun tempRun8 = tempParagraph8.createRun();
                      tempRun8.setFontSize(15);
                      sx = "با تشکر       ";
                      tempRun8.setText(sx);



                      // The closing lines are right-aligned.
                      XWPFParagraph tempParagraph9 = doc.createParagraph();
                      tempParagraph9.setAlignment(ParagraphAlignment.RIGHT);
                      ctp = tempParagraph9.getCTP();
                      if ((ctppr = ctp.getPPr()) == null) ctppr = ctp.addNewPPr(); ctppr.addNewBidi().setVal(STOnOff.ON);
                      XWPFRun tempRun9 = tempParagraph9.createRun();
                      tempRun9.setFontSize(15);
                      sx = "بازرگانی نمونه";
                      tempRun9.setText(sx );




                      //////////////////////////////////////////////////////////////////

                      doc.write(fos);
                      fos.close();

                      // A word-processor executable is chosen from fixed install paths. The first
                      // three paths are checked in turn, then the last two override any earlier
                      // match. If none exists, the command is an empty string.
                      String wordPadExecutable = "";
                      java.io.File storeFile1a = new java.io.File("C:/Program Files (x86)/Microsoft Office/Office14/WINWORD.EXE");
                      java.io.File storeFile1b = new java.io.File("C:/Program Files (x86)/Microsoft Office/root/Office16/WINWORD.EXE");
                      java.io.File storeFile1c = new java.io.File("C:/Program Files (x86)/Microsoft Office/root/Office19/WINWORD.EXE");
                      java.io.File storeFile1d = new java.io.File("C:/Program Files/Microsoft Office/Office16/WINWORD.EXE");
                      java.io.File storeFile1e = new java.io.File("C:/Program Files/Microsoft Office/Office19/WINWORD.EXE");
                      if (storeFile1a.exists()) wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/Office14/WINWORD.EXE";
                      else  if (storeFile1b.exists()) wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/root/Office16/WINWORD.EXE";
                      else  if (storeFile1c.exists()) wordPadExecutable = "C:/Program Files (x86)/Microsoft Office/root/Office19/WINWORD.EXE";
                      if (storeFile1d.exists()) wordPadExecutable = "C:/Program Files/Microsoft Office/Office16/WINWORD.EXE";
                      if (storeFile1e.exists()) wordPadExecutable = "C:/Program Files/Microsoft Office/Office19/WINWORD.EXE";
                      ProcessBuilder pb =
                                     new ProcessBuilder(wordPadExecutable, fileName);
                      // Any IOException from starting the program is ignored, so the bookkeeping
                      // below runs whether or not the letter opens.
                      try { pb.start(); } catch (IOException ex) { }

                      // ثبت های اصلی
                      try {
                              queryDataSet1.first(); 
                              while (queryDataSet1.inBounds()){
                                      // Every row gets the total from tot_mab (commas removed) as
                                      // namebank_mablagh, the conversion currency, and status 4;
                                      // for example, "15,550" is stored as 15550. Status 4 is what
                                      // the two payment buttons require.
                                      BigDecimal    bi= new BigDecimal(pub_var.remove_kama(tot_mab.getText().trim() ).trim() );
                                            queryDataSet1.setBigDecimal("namebank_mablagh", bi); 
                                            queryDataSet1.setString("namebank_noe_pol",sar_titr.trim() );
                                            queryDataSet1.setInt("vaz", 4);
                                            queryDataSet1.next();
                               }

                            // Saved right away, then the cursor returns to the first row.
                            queryDataSet1.saveChanges();
                            queryDataSet1.first(); 


                           }
                           
                      catch(Exception exx) { JOptionPane.showMessageDialog(null,exx.getMessage() + " -A ");}



                  }
                  catch (Exception ee){JOptionPane.showMessageDialog(null,ee.getMessage());}




        }
            });

      butt_sodor_name.addKeyListener(new KeyAdapter () {
              public void keyPressed( KeyEvent e ) {
                  switch ( e.getKeyCode() ){
                  case  KeyEvent.VK_ENTER:
                          {butt_sodor_name.setBackground(Color.white);
                          item_no=18;
                          butt_takhsis_arz.setBackground(Color.orange);
                          butt_takhsis_arz.requestFocus(true); }
                         break;
                     case KeyEvent.VK_ESCAPE:
                             exit_proc( -1 );
                        break;
                   }
                  }});


   // تخصیص ارز
 butt_takhsis_arz.addKeyListener(new KeyAdapter () {
                 public void keyPressed( KeyEvent e ) {
                     switch ( e.getKeyCode() ){
                     case  KeyEvent.VK_ENTER:
                             {butt_takhsis_arz.setBackground(Color.white);
                             item_no=19;
                             butt_arz_bank.setBackground(Color.orange);
                             butt_arz_bank.requestFocus(true); }
                            break;
                        case KeyEvent.VK_ESCAPE:
                                exit_proc( -1 );
                           break;
                  }
                 }});




   // تخصیص ارز
   butt_takhsis_arz.addMouseListener(new MouseAdapter() {
                   public void mouseClicked(MouseEvent e) {
           // Currency allocation opens only at status 3 or above, which exit_proc sets once an
           // order-registration number is stored.
           if (queryDataSet1.getInt("vaz") >=3  ){
          try {
               int x = (int) (pub_var.Scr_Size.width*0.6);
               int y = (int) (pub_var.Scr_Size.height*0.6);

               JDialog.setDefaultLookAndFeelDecorated(true);

            if  (queryDataSet1.getString("moin_name").trim().length()!=0 )
                    {
                      JDialog jd = new takhsis_arz(null, "مشخصات تخصیص ارز  "+ tmoin+"-"+kol_cod +
                      "   =   " +"G"+tmoin,
                       true,kol_cod,tmoin ,queryDataSet1 ,x,y );
                       // Same look-and-feel and centring steps as the order-registration dialog.
                       jd.getLayeredPane().getComponent(1).setFont(pub_var.farsi24);

                       JDialog.setDefaultLookAndFeelDecorated(false);
                       jd.setSize(x,y );
                       jd.setLocation(((java.awt.  Toolkit.getDefaultToolkit().getScreenSize().width)-x)/2,
                       ((java.awt.  Toolkit.getDefaultToolkit().getScreenSize().height)-y)/2);
                      jd.setVisible(true);
                      }
                  else {
                    JOptionPane.showMessageDialog(null, "ابتدا فرم را ثبت نموده سپس اقدام به این عمل نمائید");
                    }
            }
         catch(Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());}
       } else JOptionPane.showMessageDialog(null, "لطفا پس از تعریف بخش ثبت سفارش اقدام به این عمل نمائید");


               }});



    butt_arz_bank.addKeyListener(new KeyAdapter () {
               public void keyPressed( KeyEvent e ) {
                   switch ( e.getKeyCode() ){
                   case  KeyEvent.VK_ENTER: 
                          {butt_arz_bank.setBackground(Color.white);
                          // Enter on the bank payment button moves on to the exchange payment
                          // button (step 20).
                          item_no=20;
                          butt_arz_saraf.setBackground(Color.orange);
                          butt_arz_saraf.requestFocus(true); }
                         break;
                     case KeyEvent.VK_ESCAPE:
                             exit_proc( -1 );
                        break;
                  }
                 }});



    butt_arz_bank.addMouseListener(new MouseAdapter() {
                     public void mouseClicked(MouseEvent e) {
           // Bank payment needs status 4 or above and no exchange payment row in proform_saraf for
           // this kol and factno.
           if (queryDataSet1.getInt("vaz") >=4  ){

               try {
                            QueryDataSet test= new QueryDataSet();
                            // The factno used here is tmoin, the code passed to the constructor.
                            String sx =" select  kol ,factno ,row_id FROM proform_saraf"+ "   where kol="+kol_cod+" and factno="+(tmoin);
                            pub_var.query(test,sx);
                            test.open();
                            test.setRowId("row_id",true);
                            int r_c= test.rowCount(); test.close();
                    // The bank payment dialog opens only when that count is zero. It is
                    // full-width, 380 pixels tall and placed at y 340.
                    if  (r_c==0)
                        {
                           if  (queryDataSet1.getString("moin_name").trim().length()!=0 )
                                   {JDialog jd = new proform_par_arz_bank(null, "", true,kol_cod,tmoin ,queryDataSet1 );
                                   jd.setLocation(0, 340);
                                   jd.setSize(pub_var.Scr_Size.width , 380);
                                   jd.setVisible(true);
                                   }
                               else {
                                 JOptionPane.showMessageDialog(null, "ابتدا فرم را ثبت نموده سپس اقدام به این عمل نمائید");
                                 }
                        }
                    else { JOptionPane.showMessageDialog(null, "قبلا پردات توسط صررافی اعلام شده لذا این قلم قابل انتخاب نمیباشد"); }

               }
                 catch(Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage());}
        } else JOptionPane.showMessageDialog(null, "لطفا پس از تعریف بخش  تخصیص ارز   اقدام به این عمل نمائید");


                   }});



    butt_arz_saraf.addKeyListener(new KeyAdapter () {
               public void keyPressed( KeyEvent e ) {
                   switch ( e.getKeyCode() ){
                   case  KeyEvent.VK_ENTER:  
                         // Enter on the last workflow button hands focus to the grid (step 21).
                         butt_arz_saraf.setBackground(Color.white);
                         item_no=21;
                          jdbTable1.requestFocus(true);
                         break;
                     case KeyEvent.VK_ESCAPE:
                             exit_proc( -1 );
                        break;
                  }
                 }});


  

  butt_arz_saraf.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
           // Exchange payment mirrors the bank case: status 4 or above and no row in proform_bank
           // for this invoice. An existing bank payment row shows a message instead.
           if (queryDataSet1.getInt("vaz") >=4  ){
               try {
                       QueryDataSet test= new QueryDataSet();
                        String sx =" select  kol ,factno ,row_id FROM proform_bank"+ "   where kol="+kol_cod+" and factno="+(tmoin);
                        pub_var.query(test,sx);
                        test.open();
                        test.setRowId("row_id",true);
                        int r_c= test.rowCount(); test.close();
               if  (r_c==0)
                   {
                          if  (queryDataSet1.getString("moin_name").trim().length()!=0 )
                                  {JDialog jd = new proform_par_arz_sarraf  (null, "", true,kol_cod,tmoin,queryDataSet1);
                                   jd.setLocation(0, 340);
                                   jd.setSize(pub_var.Scr_Size.width , 380);
                                   jd.setVisible(true);
                                  }
                               else {
                                 JOptionPane.showMessageDialog(null, "ابتدا فرم را ثبت نموده سپس اقدام به این عمل نمائید");
                                 }
                       }
                    else JOptionPane.showMessageDialog(null, "قبلا پردات توسط بانک اعلام شده لذا این قلم قابل انتخاب نمیباشد");

                   }
                     catch(Exception ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage());}

          } else JOptionPane.showMessageDialog(null, "لطفا پس از تعریف بخش  تخصیص ارز   اقدام به این عمل نمائید");

                }});





    // ====================================================   بستن فرم
    addWindowListener(new WindowAdapter() {
        // Closing the window goes through exit_proc(-1), so nothing is saved.
        public void windowClosing(WindowEvent e) { exit_proc( -1 );  }
        // On each activation, including the return from a modal child dialog, focus and the orange
        // highlight go back to the step in item_no. Step 21 focuses the grid without a highlight,
        // and any value not listed does nothing.
        public void windowActivated(WindowEvent e) {
            switch (item_no) {
                 case 1:  txt_saheb_hes.requestFocus(true);txt_saheb_hes.setBackground(Color.orange);
                     break;
                 case 2:  txt_nam.requestFocus(true);txt_nam.setBackground(Color.orange);
                     break;
                 case 3:  txt_mabda.requestFocus(true);txt_mabda.setBackground(Color.orange);
                     break;
                 case 4:  txt_vaset.requestFocus(true);txt_vaset.setBackground(Color.orange);
                break;
                 case 5:  txt_mag.requestFocus(true);txt_mag.setBackground(Color.orange);
                    break;
                 case 6:  txt_noe_pol.requestFocus(true);txt_noe_pol.setBackground(Color.orange);
                   break;
                 case 8:  txt_inv_no.requestFocus(true);txt_inv_no.setBackground(Color.orange);
                   break;
                 case 9:  txt_inv_date.requestFocus(true);txt_inv_date.setBackground(Color.orange);
                   break;
                 case 10: txt_valid_date.requestFocus(true);txt_valid_date.setBackground(Color.orange);
                   break;
                 case 11: radio_pan.requestFocus(true);radio_pan.setBackground(Color.orange);
                   break;
                 case 12: txt_goroh_bank.requestFocus(true); txt_goroh_bank.setBackground(Color.orange);
                      break;

                  case 13: txt_goroh.requestFocus(true);txt_goroh.setBackground(Color.orange);
                       break;
                  case 14: txt_vahed.requestFocus(true);txt_vahed.setBackground(Color.orange);
                       break;
                  case 15: txt_parvan_no.requestFocus(true);txt_parvan_no.setBackground(Color.orange);
                       break;
                  case 16: butt_sabt_sef.requestFocus(true);butt_sabt_sef.setBackground(Color.orange);
                       break;
                  case 17: butt_sodor_name.requestFocus(true);butt_sodor_name.setBackground(Color.orange);
                       break;
                  case 18: butt_takhsis_arz.requestFocus(true);butt_takhsis_arz.setBackground(Color.orange);
                       break;
                  case 19: butt_arz_bank.requestFocus(true);butt_arz_bank.setBackground(Color.orange);
                       break;
                  case 20: butt_arz_saraf.requestFocus(true);butt_arz_saraf.setBackground(Color.orange);
                       break;
                   case 21: jdbTable1.requestFocus(true); 
                        break;

             }
        }
     });

    
    // Same as F5 in the grid, but without the wait window.
    butt_sabt.addActionListener(new java.awt.event.ActionListener() {
                                public void actionPerformed(ActionEvent e)
                                {      
                                    sw = false;
                                    test_aghlam();
                                    if (sw)
                                        exit_proc(0);
                                    else
                                        item_no=20;
                                   }
                                });


    butt_enseraf.addActionListener(new java.awt.event.ActionListener() { 
                                   public void actionPerformed(ActionEvent e)
                                        {      
                                             exit_proc(-1);
                                       }
                                  });

    jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
    public void mouseClicked(java.awt.event.MouseEvent e) {


//__________ بازگرداندن ستون ها و پنهان کردن ستون های اضافی
jdbTable1.setCustomColumns(new CustomColumnsDescriptor(
new int[] {0, 1,2,3,4,5,6},
new TableColumn[] {col_name, col_pattern,col_gross,col_vazn,col_tedad,col_fi,col_mablagh}));
jdbTable1.setHiddenColumns(new int[] {7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,
25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49});

      }});


    // The vertical scroll bar is always shown, even when all rows fit.
    tableScrollPane1.setVerticalScrollBarPolicy  (  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    jdbTable1.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    jPanel1.setOpaque(true);
    jPanel2.setOpaque(true);
    tableScrollPane1.setOpaque(true);
    //  محاسبه جمع مبلغ

      set_tah_jam();

 }

  /**
   * Returns tol characters starting at the 1-based position beg; for example, substr("ABCDEF", 2,
   * 3) gives "BCD". String.substring throws when the range passes the end.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, beg + tol - 1);
  }

  /**
   * Renders text cells with a JTextField laid out right-to-left, colouring the cell by selection
   * and focus.
   */
  public class PersianRender implements TableCellRenderer {
    JTextField n_lable;
    public PersianRender(JTextField in_lable) {
      n_lable = in_lable;
      n_lable.setFont(pub_var.times_plain20);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setBorder(BorderFactory.createBevelBorder(
         -1, pub_var.sefid, pub_var.sefid, pub_var.sefid,
          pub_var.sefid));
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      // Null or missing text shows as blanks, so an empty cell still takes its background colour.
      if (val != null && val.toString() != null) {
        n_lable.setText(val.toString());
      }
      else {
        n_lable.setText("          ");

      }
      // The focused cell is dark orange, the rest of the selected row is pub_var.abi_brith, and
      // other rows are dark blue. Painting a selected cell records its row in rowno, and the
      // focused cell also records its column in colno.
      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          n_lable.setForeground(Color.white);
          n_lable.setBackground(Color.orange.darker());
        }
        else {
          n_lable.setForeground(Color.white);
          n_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
        n_lable.setForeground(Color.white);
        n_lable.setBackground(abi);
      }
      return n_lable;
    }

  }

  /**
   * Renders numeric cells with a right-aligned opaque label in a derived 27-point font.
   */
  public class NumberRender implements TableCellRenderer {
    JLabel d_lable;
    public NumberRender(JLabel in_lable) {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.nazanin.deriveFont(27.0F));
      d_lable.setHorizontalAlignment(JLabel.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        d_lable.setText(val.toString());
      }
      else {
        d_lable.setText("          ");

      }
      // Non-blank text is parsed as a double and regrouped with nf; for example, 15000 becomes
      // 15,000 with comma grouping. Blank text trims to nothing and is left as is.
      if (d_lable.getText().toString().trim().length() != 0) {
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
      }

      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          d_lable.setForeground(Color.white);
          d_lable.setBackground(Color.orange.darker());
        }
        else {
          d_lable.setForeground(Color.white);
          d_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
        d_lable.setForeground(Color.white);
        d_lable.setBackground(abi);
      }
      return d_lable;
    }

  }
  //==============================================================================
  public void set_tah_jam() {
    // Sums quantity and amount over all rows, then shows the quantity total and the amount total
    // plus sabtsefaresh_haz_haml, which is read after the loop. For example, rows of (10, 1000)
    // and (5, 500) with haz_haml 50 show 15 and 1,550. With no rows, the labels keep their text.
    if (queryDataSet1.getRowCount() != 0) {

      v_ted = BigDecimal.valueOf(0);
      v_mab = BigDecimal.valueOf(0);
      // The current row is remembered and restored with goToRow, so callers stay on the row being
      // edited.
      int r = queryDataSet1.row();
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        v_ted = v_ted.add(queryDataSet1.getBigDecimal("tedad"));
        v_mab = v_mab.add(queryDataSet1.getBigDecimal("mablagh"));

        queryDataSet1.next();
      }
      tot_ted.setText(nf.format(v_ted));
      // v_mab itself stays without the haz_haml part, and that is the value exit_proc stores as
      // tot_mab.
      tot_mab.setText(nf.format(v_mab.add(queryDataSet1.
          getBigDecimal("sabtsefaresh_haz_haml"))));
      // Focus is requested for the grid and the table repainted, so the moved cursor and new
      // values show.
      jdbTable1.requestFocus(true);
      queryDataSet1.goToRow(r);
      jdbTable1.repaint();
    }
  }
//==============================================================================
  protected void add_befo(KeyEvent e) {
    // Inserts a zero row before the current one, with a fresh row_id and this invoice's keys and
    // seller. It then selects the row's first cell and turns the key into F2, so editing starts.
    queryDataSet1.insertRow(true);
    queryDataSet1.setInt("row_id", def.def_proform());
    queryDataSet1.setInt("kol", kol_cod);
    queryDataSet1.setInt("factno", vfactno);
    queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
    queryDataSet1.setString("saheb_nam", txt_saheb_nam.getText().trim());
    queryDataSet1.setBigDecimal("vazn", new BigDecimal(0));

    queryDataSet1.setBigDecimal("tedad", new BigDecimal(0));
    queryDataSet1.setBigDecimal("fi", new BigDecimal(0));
    queryDataSet1.setBigDecimal("mablagh", new BigDecimal(0));

    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);

    send_f2 = true;
    e.setKeyCode(KeyEvent.VK_F2);

  }
//==============================================================================
  protected void add_end(KeyEvent e) {
    // Moves to the last row and inserts after it, so Insert always appends at the end whatever row
    // was selected.
    queryDataSet1.last();
    queryDataSet1.insertRow(false);
    queryDataSet1.setInt("row_id", def.def_proform());
    queryDataSet1.setInt("kol", kol_cod);
    queryDataSet1.setInt("factno", vfactno);
    queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
    queryDataSet1.setString("saheb_nam", txt_saheb_nam.getText().trim());
    queryDataSet1.setBigDecimal("vazn", new BigDecimal(0));

    queryDataSet1.setBigDecimal("tedad", new BigDecimal(0));
    queryDataSet1.setBigDecimal("fi", new BigDecimal(0));
    queryDataSet1.setBigDecimal("mablagh", new BigDecimal(0));
    // item_no 10 sends the next activation's focus to the validity date field. Selecting column 0
    // of the new row together with F2 opens its description editor.
    item_no = 10;
    e.setKeyCode(KeyEvent.VK_F2);
    send_f2 = true;
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
  }

//==============================================================================
  protected void del_art(KeyEvent e) {
    int row = 0;
    row = queryDataSet1.row();
    // Deletes the current row, then selects column 0 of whatever row the dataset cursor lands on.
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
    queryDataSet1.deleteRow();
    row = queryDataSet1.row();
    item_no = 10;
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
  }

   void test_aghlam() {

    // Starts valid and clears sw for each empty required header field: currency, goods name, group
    // and unit. Each missing field shows its own message, so all gaps are reported in one pass.
    sw = true;
    if(txt_noe_pol.getText().trim().length()==0) {
      sw=false;
      JOptionPane.showMessageDialog(null,"\u0646\u0648\u0639 \u0627\u0631\u0632 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
      }
    if (txt_nam.getText().trim().length() == 0) {
      JOptionPane.showMessageDialog(null,
          "  \u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
      sw = false;
    }
     if (txt_goroh.getText().trim().length() == 0) {
while(true) {
      JOptionPane.showMessageDialog(null,
          "   \u06af\u0631\u0648\u0647 \u06a9\u0627\u0644\u0627 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
      sw = false;
       break;
}
     }


    if (txt_vahed.getText().trim().length() == 0) {
      JOptionPane.showMessageDialog(null,
          "   \u0648\u0627\u062d\u062f \u06a9\u0627\u0644\u0627 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
      sw = false;
    }

      if(queryDataSet1.rowCount()<=1 && queryDataSet1.getBigDecimal("tedad").intValue()==0) {
      }

 }

    // kodom == 0 saves the proforma and its accounts before the dialog closes
    private void exit_proc(int kodom)
    {
        int x = 0;
        // Only the save path runs the steps below. Any other kodom skips straight to publishing
        // values and closing.
        if (kodom == 0) {

            // A wait window is painted before each block of work and disposed when a block fails
            // or everything is done.
            JDialog pw = new please_wait(null, "( در حال ثبت اطلاعات )", false);
            pw.setVisible(true);
            pw.update(pw.getGraphics());


            try {
                // With several rows, the first row's per-invoice fields are copied to all rows
                // first, so every row carries the same order, letter and allocation data.
                if (queryDataSet1.rowCount() > 1) {
                    write_first_line_to_all_line_data();
                }

                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    // Rows with a zero quantity are dropped. The loop advances only when a row is
                    // kept, because deleting moves the cursor on; a null quantity is kept.
                    if (queryDataSet1.getBigDecimal("tedad") != null && queryDataSet1.getBigDecimal("tedad").signum() == 0) {
                        queryDataSet1.deleteRow();
                    } else {
                        queryDataSet1.next();
                    }
                }
                // If every row was dropped, one zero row is put back so the invoice still has a
                // row to carry its header.
                if (queryDataSet1.rowCount() == 0) {
                    queryDataSet1.insertRow(false);

                    queryDataSet1.setInt("row_id", def.def_proform());

                    queryDataSet1.setInt("kol", kol_cod);
                    queryDataSet1.setInt("factno", vfactno);
                    queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
                    queryDataSet1.setString("saheb_nam", txt_saheb_nam.getText().trim());
                    queryDataSet1.setBigDecimal("vazn", BigDecimal.ZERO);
                    queryDataSet1.setBigDecimal("tedad", BigDecimal.ZERO);
                    queryDataSet1.setBigDecimal("fi", BigDecimal.ZERO);
                    queryDataSet1.setBigDecimal("mablagh", BigDecimal.ZERO);
                }

            } catch (Exception ex1) {
                pw.dispose();
                // A failure in this block is shown, and the save goes on to the next block.
                JOptionPane.showMessageDialog(null, "part1 = " + ex1.getMessage());
            }

            try {
                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    pw.update(pw.getGraphics());

                    // Every row gets the header values. noe_bank is 1, 2 or 3 from the selected
                    // radio, the two group codes are parsed as integers, and tot_mab is v_mab from
                    // the last set_tah_jam.
                    queryDataSet1.setInt("kol", kol_cod);
                    queryDataSet1.setInt("factno", vfactno);
                    queryDataSet1.setString("factdate", txt_valid_date.getText());

                    if (banki.isSelected()) {
                        queryDataSet1.setInt("noe_bank", 1);
                    }

                    if (nimai.isSelected()) {
                        queryDataSet1.setInt("noe_bank", 2);
                    }

                    if (azad.isSelected()) {
                        queryDataSet1.setInt("noe_bank", 3);
                    }

                    queryDataSet1.setString("moin_name", txt_nam.getText());
                    queryDataSet1.setString("vahed", txt_vahed.getText());
                    queryDataSet1.setInt("gor_bank", Integer.valueOf(txt_goroh_bank.getText().trim()));
                    queryDataSet1.setInt("gor_cod", Integer.valueOf(txt_goroh.getText().trim()));
                    queryDataSet1.setString("gor_nam", lbl_goroh.getText());

                    queryDataSet1.setString("inv_no", txt_inv_no.getText());
                    queryDataSet1.setString("inv_date", txt_inv_date.getText());
                    queryDataSet1.setString("mabda", txt_mabda.getText());
                    queryDataSet1.setString("vaset", txt_vaset.getText());
                    queryDataSet1.setString("maghsad", txt_mag.getText());
                    queryDataSet1.setString("noe_pol", txt_noe_pol.getText());

                    queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
                    queryDataSet1.setString("saheb_nam", txt_saheb_nam.getText());
                    queryDataSet1.setString("parvandeh_no", txt_parvan_no.getText());
                    queryDataSet1.setBigDecimal("tot_mab", v_mab);
                    queryDataSet1.next();
                }
                // One saveChanges writes all row changes, including the deletions above.
                queryDataSet1.saveChanges();
            } catch (Exception ex2) {
                // A failure here shows a message and stops the save, leaving the dialog open.
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part2 = " + ex2.getMessage());
                return;
            }

            try {
                // Status is taken from the first row, highest stage first: paid total 6,
                // allocation amount 5, bank letter amount 4, order-registration number 3, file
                // number 2, otherwise 1. An amount counts when its text after remove_kama and
                // remove_ashar is not exactly "0"; a text counts when not blank. For example, a
                // bank letter of 15000 with no allocation or payment gives 4.
                int vaziat = 1;
                queryDataSet1.first();
                if (queryDataSet1.getBigDecimal("tot_pay") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getBigDecimal("tot_pay").toString().trim())).compareToIgnoreCase("0") != 0) {
                    vaziat = 6;
                } else if (queryDataSet1.getBigDecimal("takhsisarz_mablagh") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getBigDecimal("takhsisarz_mablagh").toString().trim())).compareToIgnoreCase("0") != 0) {
                    vaziat = 5;
                } else if (queryDataSet1.getBigDecimal("namebank_mablagh") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getBigDecimal("namebank_mablagh").toString().trim())).compareToIgnoreCase("0") != 0) {
                    vaziat = 4;
                } else if (queryDataSet1.getString("sabtsefaresh_seltetor_no") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getString("sabtsefaresh_seltetor_no").trim())).length() != 0) {
                    vaziat = 3;
                } else if (queryDataSet1.getString("parvandeh_no") != null && pub_var.remove_ashar(pub_var.remove_kama(queryDataSet1.getString("parvandeh_no").trim())).length() != 0) {
                    vaziat = 2;
                } else {
                    vaziat = 1;
                }
                // The status is written for every proform row of this invoice in a single
                // statement.
                pub_var.stmt_data.execute("update proform set vaz=" + vaziat + " where kol=" + kol_cod + " AND factno=" + vfactno);
            } catch (Exception ex3) {
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part3 = " + ex3.getMessage());
            }

            pw.update(pw.getGraphics());
            try  //write and correct invoice account
            {
                //***** check account in hesab ******
                if (tmoin == 0) {
                    // A new invoice gets its own hesab account (this kol, the new code, taf 0)
                    // with name, unit and group. Single quotes are doubled so the text fits inside
                    // the SQL literal.
                    int gor = Integer.valueOf(txt_goroh.getText().trim());
                    pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,goroh_kala,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",0,"
                            + "'" + txt_nam.getText().trim().replace("'", "''") + "'" + ","
                            + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                            + "0,0,0,' ',' ',' '," + 1 + "," + gor +
                            "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                } else {
                    // An existing invoice has the name, group and unit of its account updated
                    // instead.
                    int gor = Integer.valueOf(txt_goroh.getText().trim());
                    String s = "";
                    s = "update hesab set name='" + txt_nam.getText().trim().replace("'", "''") + "' , goroh_kala ='" + gor + "' , vahed='" + txt_vahed.getText().trim().replace("'", "''") + "' where "
                            + " kol=" + kol_cod + " AND moin=" + tmoin;

                    pub_var.stmt_data.execute(s);
                }
            } catch (Exception ex4) {
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part4 = " + ex4.getMessage());
            }

            try { // sub-accounts of the invoice account
                // Existing sub-accounts of the invoice account are removed first, so saving again
                // recreates them instead of adding duplicates. vfactno is non-zero in both
                // constructor branches, so this delete runs on every save.
                if (vfactno != 0) {
                    pub_var.stmt_data.execute("delete from hesab where kol=" + kol_cod + "  AND moin=" + last_cod + " AND taf<>0");
                }
                pw.update(pw.getGraphics());
                // Sub-accounts 1 to 34 get fixed names, zero balances and the invoice's unit.
                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",1,"
                        + "'" + "هزینه خرید ارز بهمراه کارمزد بانکی" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");



                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",2,"
                        + "'" + "هزینه ترخیص " + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",3,"
                        + "'" + "هزینه ثبت سفارش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",4,"
                        + "'" + "\u00a0%4" + "علی الحساب مالیات" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",5,"
                        + "'" + "مالیات متعلقه" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",6,"
                        + "'" + "\u00a0%9" + "ارزش افزوده  فروش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",7,"
                        + "'" + "ارزش افزوده خرید" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",8,"
                        + "'" + "تفاوت ارزش افزوده" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",9,"
                        + "'" + "کارمزد بازرگانی" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",10,"
                        + "'" + "بیمه باربری" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",11,"
                        + "'" + "هزینه بازرسی" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",12,"
                        + "'" + "هزینه حمل کالا به انبار" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",13,"
                        + "'" + "هزینه ارسال کالا به استاندارد" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",14,"
                        + "'" + "\u00a0%3" + "خدمات پس از فروش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",15,"
                        + "'" + "\u00a0%1.5" + "سود مشارکت سرمایه گذار" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",16,"
                        + "'" + "\u00a0%3.5" + "سود سرمایه گذار" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",17,"
                        + "'" + "\u00a0%18" + "سود عملکرد" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",18,"
                        + "'" + "بدهی ارزی بابت کارمزد انتقال ارز" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",19,"
                        + "'" + "هزینه کارپردازی و غیره" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",20,"
                        + "'" + "\u00a0%3" + "اندوخته خدمات پس از فروش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",21,"
                        + "'" + "\u00a0%3" + "مخارج شرکت" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",22,"
                        + "'" + "کمیسیون شرکت" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",23,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",24,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",25,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",26,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",27,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",28,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",29,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",30,"
                        + "'" + "رزرو" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",31,"
                        + "'" + "سود و زیان" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",32,"
                        + "'" + "سود مشارکت گروه اجرایی" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",33,"
                        + "'" + "سود مشارکت معاونت خرید و فروش" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + ",34,"
                        + "'" + "سود سهام داران" + "'" + ","
                        + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                        + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                pw.update(pw.getGraphics());
                // Item sub-accounts follow from taf 35, one per row with a non-blank description,
                // with the pattern added in brackets when present. For example, descriptions A,
                // blank and B give taf 35 and 36.
                int taf_c = 35;
                String sy = "";
                queryDataSet1.first();
                while (queryDataSet1.inBounds()) {
                    sy = queryDataSet1.getString("name");
                    if (sy.trim().length() != 0) {
                        if (queryDataSet1.getString("pattern").trim().length() != 0) {
                            pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + "," + taf_c + ","
                                    + "'" + queryDataSet1.getString("name").replace("'", "''") + " (" + queryDataSet1.getString("pattern").replace("'", "''") + ") " + "'" + ","
                                    + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                    + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");
                        } else {
                            pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + kol_cod + "," + last_cod + "," + taf_c + ","
                                    + "'" + queryDataSet1.getString("name").replace("'", "''") + "'" + ","
                                    + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                    + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");
                        }
                        taf_c = taf_c + 1;
                    }
                    queryDataSet1.next();
                }

            } catch (Exception ex5) {
                pw.dispose();
                // A failure while writing the sub-accounts is shown, and the value-added step
                // still runs.
                JOptionPane.showMessageDialog(null, "part5 = " + ex5.getMessage());
            }

            try // value-added accounts of the item
            {
                // kol codes for the value-added accounts come from the first four characters of
                // pub_var settings. A kol_cod equal to last_goshayes selects last_avarez; any
                // other kol selects new_avarez.
                int last_goshayes = Integer.parseInt(pub_var.substr(pub_var.takhfif_kh, 1, 4).trim());
                int last_varedat = Integer.parseInt(pub_var.substr(pub_var.kala_varedat, 1, 4).trim());
                int last_avarez = Integer.parseInt(pub_var.substr(pub_var.kala_goshaye, 1, 4).trim());
                int new_avarez = Integer.parseInt(pub_var.substr(pub_var.avarez, 1, 4).trim());
                String sx = "";

                // A new invoice gets a taf 0 and a taf 1 account under that kol, with the invoice
                // code as moin. An existing invoice has both names updated.
                if (tmoin == 0) {
                    pw.update(pw.getGraphics());
                    if (kol_cod == last_goshayes) {
                        pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + last_avarez + "," + last_cod + ",0,"
                                + "'" + " ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + "'" + ","
                                + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                        pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + last_avarez + "," + last_cod + ",1,"
                                + "'" + " ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + "  " + "پارت 1 " + "'" + ","
                                + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");
                    } else {
                        pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + new_avarez + "," + last_cod + ",0,"
                                + "'" + " ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + "'" + ","
                                + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");

                        pub_var.stmt_data.execute("insert into hesab(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed) values(" + new_avarez + "," + last_cod + ",1,"
                                + "'" + " ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + "  " + "پارت 1 " + "'" + ","
                                + "'" + txt_vahed.getText().trim().replace("'", "''") + "'" + ","
                                + "0,0,0,' ',' ',' '," + 1 + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + "," + new BigDecimal(0) + ")");
                    }
                } else {
                    if (kol_cod == last_goshayes) {
                        pub_var.stmt_data.execute("update hesab set name='" + "ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + " " + "' where kol=" + last_avarez + "  AND moin=" + tmoin + " AND taf=0");
                        pub_var.stmt_data.execute("update hesab set name='" + "ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + " " + "' where kol=" + last_avarez + "  AND moin=" + tmoin + " AND taf=1");
                    } else {

                        pub_var.stmt_data.execute("update hesab set name='" + "ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + " " + "' where kol=" + new_avarez + "  AND moin=" + tmoin + " AND taf=0");
                        pub_var.stmt_data.execute("update hesab set name='" + "ارزش افزوده  " + txt_nam.getText().trim().replace("'", "''") + " " + "' where kol=" + new_avarez + "  AND moin=" + tmoin + " AND taf=1");
                    }
                }
            } catch (Exception ex6) {
                pw.dispose();
                JOptionPane.showMessageDialog(null, "part6 = " + ex6.getMessage());
            }

            // The wait window is closed once all blocks have run, whether or not any of them
            // failed.
            pw.dispose();
        }

        // Both paths publish values to pub_var: the standardized seller code from the current row,
        // the goods account, and the group, unit, origin, destination and currency from the
        // header.
        pub_var.saheb_hes = cp.standard(queryDataSet1.getString("saheb_hes"));
        // The goods account code is kol-code-1, sub-account 1 of the invoice account.
        pub_var.good_cod = cp.standard(kol_cod + "-" + last_cod + "-" + 1 + "   ");
        pub_var.goroh_cod = Integer.valueOf(pub_var.remove_kama(pub_var.remove_ashar(txt_goroh.getText().trim())));
        pub_var.vahed = txt_vahed.getText();
        pub_var.rcvd = txt_mabda.getText().trim();
        pub_var.wrtd = txt_mag.getText().trim();
        pub_var.noe_arz = txt_noe_pol.getText();

        // Hides and disposes this dialog, which returns control to a modal caller.
        inee.setVisible(false);
        inee.dispose();
        System.gc();
    }
  void show_aks()
  {
    String ixtatra = "";
    // The photo query names the proform table through pub_var.Db_path and table_no and filters by
    // this invoice's factno.
    ixtatra = "select photo from " + pub_var.Db_path + pub_var.table_no +
        ".proform   " +
        " where  factno=" +
        vfactno;
        ResultSet rs;
        try {
          rs = pub_var.stmt_data.executeQuery(ixtatra);
          // Each matching row opens a modal window with its image. Because the window is modal,
          // the next photo appears only after the current one is closed, for example with Escape.
          while (rs.next())
          {
           Blob blob = rs.getBlob("photo");
           InputStream in = blob.getBinaryStream();
           BufferedImage image=ImageIO.read(in);
           final JDialog photo_box=new JDialog(inee,"",true);
           photo_box.addKeyListener(new KeyAdapter() {
           @Override
           public void keyPressed(KeyEvent e)
           {
           if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
             photo_box.dispose();
           }
           });
           final JLabel matn = new JLabel();
           final ImageIcon ii = new ImageIcon(image);
           matn.setIcon(ii);
           matn.setSize(pub_var.Scr_Size.width/2,pub_var.Scr_Size.height/2);
           matn.setHorizontalAlignment(SwingConstants.CENTER);
           matn.setVerticalAlignment(SwingConstants.CENTER);
           photo_box.getContentPane().add(matn,BorderLayout.CENTER);
           photo_box.setSize(pub_var.Scr_Size.width/2,pub_var.Scr_Size.height/2);
           // The location centres the image's own size on the screen, and pack then sizes the
           // window to fit the label.
           photo_box.setLocation((pub_var.Scr_Size.width - ii.getIconWidth()) / 2,
                            (pub_var.Scr_Size.height - ii.getIconHeight()) / 2);
           photo_box.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
           photo_box.pack();
           photo_box.setVisible(true);
           jdbTable1.requestFocus(true);
          }
        rs.close();
        }
        catch(Exception ex)
        {
          // Any failure while reading or showing a photo shows its message.
          JOptionPane.showMessageDialog(null,ex.getMessage());
         }
  }
  void def_aks()
  {
    String ixtatra="";
    // factno is built into the SQL text, while the photo and kol are bound as parameters 1 and 2.
    ixtatra="update proform " +
        " set photo=?    " +
        "where factno="+vfactno + " AND kol=?" ;
    JFileChooser fileChooser = new JFileChooser();
    // The chooser accepts files and directories; the selected entry is read as the photo's bytes.
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

    fileChooser.showOpenDialog(null);

    File selectedFile = fileChooser.getSelectedFile();
    try
    {
     FileInputStream fis = new FileInputStream(selectedFile);
     pub_var.ps=pub_var.conn_data.prepareStatement(ixtatra);
     // The file's bytes are streamed into the photo column, with its length passed as the size.
     pub_var.ps.setBinaryStream(1,fis,(int)selectedFile.length());
     pub_var.ps.setInt(2,kol_cod);

     pub_var.ps.executeUpdate();
     pub_var.ps.close();
     fis.close();
    }
    catch(Exception ex)
    {
     // Any failure, including an unreadable selection, shows one fixed message and leaves the
     // stored photo as it was.
     JOptionPane.showMessageDialog(null,"امکان خواندن تصویر نمیباشد");
    }
  }

  /**
   * Reverses the order of space-separated words; for example, "a b c" gives "c b a " with a
   * trailing space. Empty pieces from repeated spaces become extra spaces.
   */
  public String reverse(String in_str)
   {
    String javab="";
    int i=0;

          String qarar[]=in_str.split(" ");
          for(i=0;i<qarar.length;i++)
          {
            javab=qarar[i].trim()+" "+javab;
          }

         return javab;
   }
    /**
     * Copies the eighteen order-registration, bank-letter and allocation fields of the first row
     * to every row and saves.
     */
    public void write_first_line_to_all_line_data()
    {
      // The values are read before the loop because the loop moves the cursor away from the first
      // row.
      queryDataSet1.first();
      String seltetorNo=queryDataSet1.getString("sabtsefaresh_seltetor_no");
      String bankName=queryDataSet1.getString("sabtsefaresh_bank_name");
      String shobe=queryDataSet1.getString("sabtsefaresh_shobe");
      BigDecimal karmozd=queryDataSet1.getBigDecimal("sabtsefaresh_karmozd");
      String karmozdAll=queryDataSet1.getString("sabtsefaresh_karmozd_all");
      BigDecimal hazDampez=queryDataSet1.getBigDecimal("sabtsefaresh_haz_dampez");
      BigDecimal hazHaml=queryDataSet1.getBigDecimal("sabtsefaresh_haz_haml");
      String eftetDate=queryDataSet1.getString("sabtsefaresh_eftet_date");
      String enghezDate=queryDataSet1.getString("sabtsefaresh_enghez_date");
      BigDecimal namebankMablagh = queryDataSet1.getBigDecimal("namebank_mablagh");
      String noePol=queryDataSet1.getString("namebank_noe_pol");
      String namehBankDate=queryDataSet1.getString("namebank_nameh_bank_date");
      String takhsisDate=queryDataSet1.getString("takhsisarz_date");
      BigDecimal takhsisMablagh=queryDataSet1.getBigDecimal("takhsisarz_mablagh");
      String takhsisNoePol=queryDataSet1.getString("takhsisarz_noe_pol");
      BigDecimal karmozdMab=queryDataSet1.getBigDecimal("takhsisarz_karmozd_mab");
      String karmozdDate=queryDataSet1.getString("takhsisarz_karmozd_date");
      String enghezaDate=queryDataSet1.getString("takhsisarz_engheza_date");
        queryDataSet1.first();
        while (queryDataSet1.inBounds())
      {
        queryDataSet1.setString("sabtsefaresh_seltetor_no",seltetorNo);
        queryDataSet1.setString("sabtsefaresh_bank_name",bankName);
        queryDataSet1.setString("sabtsefaresh_shobe",shobe);
        queryDataSet1.setBigDecimal("sabtsefaresh_karmozd",karmozd);
        queryDataSet1.setString("sabtsefaresh_karmozd_all",karmozdAll);
        queryDataSet1.setBigDecimal("sabtsefaresh_haz_dampez",hazDampez);
        queryDataSet1.setBigDecimal("sabtsefaresh_haz_haml",hazHaml);
        queryDataSet1.setString("sabtsefaresh_eftet_date",eftetDate);
        queryDataSet1.setString("sabtsefaresh_enghez_date",enghezDate);
        queryDataSet1.setBigDecimal("namebank_mablagh",namebankMablagh);
        queryDataSet1.setString("namebank_noe_pol",noePol);
        queryDataSet1.setString("namebank_nameh_bank_date",namehBankDate);
        queryDataSet1.setString("takhsisarz_date",takhsisDate);
        queryDataSet1.setBigDecimal("takhsisarz_mablagh",takhsisMablagh);
        queryDataSet1.setString("takhsisarz_noe_pol",takhsisNoePol);
        queryDataSet1.setString("takhsisarz_engheza_date",enghezaDate);
        queryDataSet1.setString("takhsisarz_karmozd_date",karmozdDate);
        queryDataSet1.setBigDecimal("takhsisarz_karmozd_mab",karmozdMab);
        queryDataSet1.next();
      }
        // Saved at once, so the copies are stored before exit_proc goes on to its later blocks.
        queryDataSet1.saveChanges();
    }

    
}
