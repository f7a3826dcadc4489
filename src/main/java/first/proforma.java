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

public class proforma extends JDialog {

    Double double_class = new Double(0);

    BigDecimal v_ted = BigDecimal.ZERO;
    BigDecimal v_mab = BigDecimal.ZERO;

    BorderLayout borderLayout1 = new BorderLayout();
   
    NumberFormat nf = NumberFormat.getInstance();
  
   
    boolean sw = false;

    JDialog inee = this;
    
    code_pars cod_pars = new code_pars();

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
    
    QueryDataSet queryDataSet1 = new QueryDataSet();    
    
    Color abi = new Color(0, 0, 120);

    boolean send_f2 = false;
  
    JLabel tot_ted = new JLabel("");
    JLabel tot_mab = new JLabel("");

    JButton butt_add_aks = new JButton("");
    JButton butt_show_aks = new JButton("");
    
    JButton butt_excell = new JButton("\u062e\u0648\u0627\u0646\u062f\u0646 \u0627\u0642\u0644\u0627\u0645 \u0627\u0632 \u0641\u0627\u06cc\u0644 Excell ");
    
    
    JPanel radio_pan = new JPanel(new FlowLayout());
    JLabel lbl_bank_detail = new JLabel("Bank Detail : ");
    JRadioButton banki = new JRadioButton("\u0628\u0627\u0646\u06a9\u06cc",true);
    JRadioButton nimai = new JRadioButton("\u0646\u06cc\u0645\u0627\u0626\u06cc");
    JRadioButton azad = new JRadioButton("آزاد" );

    
    ButtonGroup bank_butt = new ButtonGroup();

    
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
    JTextField txt_goroh = new JTextField("0");
    JLabel lbl_goroh = new JLabel("");


    JLabel jLabel5 = new JLabel();
    JTextField txt_goroh_bank = new JTextField(" ");
    JLabel lbl_goroh_bank = new JLabel("");
    
    JLabel jLabel_parva = new JLabel();
    JTextField txt_parvan_no = new JTextField(" ");
    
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
   
    JButton butt_enseraf = new JButton("  انصراف = Esc ");
    JButton butt_sabt = new JButton("  ثبت = F5 ");
    
    
    QueryDataSet qs_new;
    code_pars cp = new code_pars();

    int item_no = 1;

    int kol_cod = 0;
    int min_cod = 0;
    int code_taf = 0;
    int last_cod = 0;

    int line_per_page = 10;
    
    int rowno = 0;
    int colno = 0;
    int tmoin = 0;
    int vfactno = 0;
          
    def_sanad_fact_check_no def = new  def_sanad_fact_check_no();
    
   

    /**
     * Dialog for one proforma invoice under ledger code kol. tmoi of 0 means a new invoice whose
     * moin code is allocated here; any other value opens that existing moin code.
     */
    public proforma(Frame frame, String title, boolean modal, QueryDataSet qs, int tkol , int tmoi) {
        super(frame, title, modal);

        kol_cod = tkol ;
        qs_new = qs;
        tmoin = tmoi ;
        
        // Reads characters 1 to 4 of pub_var.takhfif_kh as an integer kol code. A blank or
        // non-numeric substring throws NumberFormatException before the dialog is built, and the
        // try block below does not catch it.
        int last_goshayes = Integer.valueOf(pub_var.substr(pub_var.takhfif_kh, 1, 4).trim()) ;
      
       if (tmoin == 0 ) {
          
           QueryDataSet qs_neweee = new QueryDataSet();
           
           // Only moin-level rows (moin not 0, taf 0) under this kol are scanned, so detail rows
           // do not affect the next code.
           pub_var.query(qs_neweee, "select row_id,kol,moin from hesab where kol=" + kol_cod + " AND moin<>0 AND taf=0");

           qs_neweee.open();
           // Marks row_id as the row identifier of the dataset.
           qs_neweee.setRowId("row_id", true);

           // next free moin code under this kol
           for (qs_neweee.first(); qs_neweee.inBounds(); qs_neweee.next()) {

               // A running maximum that starts from last_cod, which is 0 here. With existing moin
               // codes 3, 7 and 5 it ends at 7, and the new invoice becomes 8. With no rows it
               // stays 0 and the new invoice becomes 1.
               if (qs_neweee.getInt("moin") > last_cod) {
                   last_cod = qs_neweee.getInt("moin");
               }
           }

           // The new code is one above the highest existing one, not the first gap. This runs in
           // memory with no lock, so two dialogs opened at the same time can compute the same
           // code.
           last_cod++;

          qs_neweee.close();
          // Both vfactno and last_cod carry the invoice code from here on, in the new and existing
          // branches alike.
          vfactno = last_cod;
          
          // The title shows the code with a G prefix. It also labels the invoice as opening of the
          // previous year when kol equals the kol code read from takhfif_kh, otherwise as opening
          // of the current year.
          this.setTitle("                                     Proforma Invoice    :     G"+last_cod+"      " + (kol_cod == last_goshayes ? "\u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u0642\u0628\u0644" : "\u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u062c\u0627\u0631\u06cc  ")+"                  ");
           
       } else {

          vfactno = tmoin;
           
          // For an existing invoice the code is taken as given, with no check that it exists under
          // kol_cod.
          last_cod = tmoin;
          
          this.setTitle("                                    Proforma Invoice    :     G"+last_cod+"      " +(kol_cod == last_goshayes ? "\u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u0642\u0628\u0644" : "\u06af\u0634\u0627\u06cc\u0634 \u0633\u0627\u0644 \u062c\u0627\u0631\u06cc  ")+"                 ");

       }
              
        
        try {
            // Closing the window disposes the dialog instead of hiding it, so each invoice gets a
            // new instance.
            setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
            
            
        } catch (Exception ex) {
            // An exception from jbInit or pack is only shown as a message. The dialog object still
            // exists, possibly only partly laid out.
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    
}
