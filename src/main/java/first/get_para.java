package first;

import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Modal or modeless is chosen by the caller through the constructor; the form fields are created
 * as instance fields, so each dialog owns its own set.
 */
public class get_para extends JDialog {

    boolean sw = false;
    /**
     * Holds a reference to this same dialog so listener code in inner classes can reach the dialog
     * without qualifying the outer instance.
     */
    JDialog inee = this;
    boolean last_multy_anbar,last_tolid_sanaty;

    JLabel jLabel1 = new JLabel();
    /**
     * Every text field starts holding a single space rather than empty text, so reading one back
     * before the user types yields " ", not "".
     */
    JTextField txt_dar_cod = new JTextField(" ");
    JLabel jLabel2 = new JLabel();
    JTextField txt_par_cod = new JTextField(" ");
    JLabel jLabel3 = new JLabel();
    JTextField txt_kala_cod = new JTextField(" ");
    JLabel jLabel4 = new JLabel();
    JTextField txt_nazd_cod = new JTextField(" ");
    JLabel jLabel5 = new JLabel();
    JTextField txt_bank_cod = new JTextField(" ");
    JLabel jLabel6 = new JLabel();
    JTextField txt_bar_cod = new JTextField(" ");
    JLabel jLabel7 = new JLabel();
    JTextField txt_sandogh_cod = new JTextField(" ");
    JLabel jLabel8 = new JLabel();
    JTextField txt_vaseteh_cod = new JTextField(" ");
    JLabel jLabel9 = new JLabel();
    JComboBox combo_noe = new JComboBox();
    JLabel jLabel10 = new JLabel();
    JTextField txt_avarez_cod = new JTextField(" ");
    JLabel jLabel11= new JLabel();
    JTextField txt_darsad_avarez = new JTextField(" ");
    JLabel jLabel12 = new JLabel();
    JTextField txt_darsad_sod = new JTextField(" ");
    JCheckBox check_box_sodor = new JCheckBox();
    JCheckBox check_box_anba = new JCheckBox();
    JCheckBox check_box_tolid = new JCheckBox();
    JCheckBox check_box_sana = new JCheckBox();
    JLabel jLabel13 = new JLabel();
    JComboBox combo_fi = new JComboBox();
    JLabel jLabel14 = new JLabel();
    JTextField txt_vared_cod = new JTextField(" ");
    JLabel jLabel_2_last = new JLabel();
    JTextField txt_vared_cod_2_last = new JTextField(" ");
    JLabel jLabel_x_last = new JLabel();
    JTextField txt_vared_cod_x_last = new JTextField(" ");
    JLabel jLabel_y_last = new JLabel();
    JTextField txt_vared_cod_y_last = new JTextField(" ");
    JLabel jLabel_kharidar = new JLabel();
    JTextField txt_kharidar = new JTextField(" ");
    JLabel jLabel_forosh = new JLabel();
    JTextField txt_forosh = new JTextField(" ");
    JLabel jLabel15 = new JLabel();
    JTextField txt_hazine_hogog = new JTextField(" ");
    JLabel jLabel16 = new JLabel();
    JTextField txt_foroshande = new JTextField(" ");
    JLabel jLabel17 = new JLabel();
    JTextField txt_goshayesh = new JTextField(" ");
    JLabel jLabel18 = new JLabel();
    JTextField txt_goshayesh_last_year = new JTextField(" ");
    JLabel jLabel19 = new JLabel();
    JTextField txt_aval_dore = new JTextField(" ");
    JLabel jLabel20 = new JLabel();
    JTextField txt_kol_ha = new JTextField(" ");
    JLabel jLabel21 = new JLabel();
    JTextField txt_prevent_hes = new JTextField(" ");
    JLabel jLabel22 = new JLabel();
    JTextField txt_forosh_no = new JTextField(" ");
    JLabel jLabel23 = new JLabel();
    JTextField txt_proforma = new JTextField(" ");
    JLabel jLabel24 = new JLabel();
    JTextField txt_commer = new JTextField(" ");
    JLabel jLabe_shenase = new JLabel();
    JTextField txt_shenase = new JTextField(" ");
    JLabel jLabe_tozihat = new JLabel();
    JTextField txt_tozihat = new JTextField(" ");
    
    JLabel jLabel25 = new JLabel();
    JTextField txt_show_ine_kolha = new JTextField(" ");
    
    JLabel jLabe26 = new JLabel();
    JComboBox combo_priner = new JComboBox();
    JLabel jLabe27 = new JLabel();
    JComboBox combo_tarkhis = new JComboBox();
    JLabel jLabe28 = new JLabel();
    JComboBox combo_tarykh = new JComboBox();
    JLabel jLabe29 = new JLabel();
    JComboBox combo_chek_no = new JComboBox();
    JLabel jLabe30 = new JLabel();
    JTextField txt_aval_sal = new JTextField(" ");
    JComboBox combo_chek_no_maz = new JComboBox();
    
    
    
    
    JLabel jLabel_adr= new JLabel();
    JTextField txt_adr = new JTextField(" ");
      JLabel jLabel_tel= new JLabel();
      JTextField txt_tel = new JTextField(" ");

    JButton butt_enseraf = new JButton("انصراف = Esc");
    JButton butt_sabt = new JButton("ثبت = F2");

    /**
     * Query data set backing the parameter values; it is created empty here and has no query or
     * connection until one is assigned.
     */
    QueryDataSet qds_para = new QueryDataSet();

    int item_no = 1;

    public get_para(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window frees the dialog
            // instead of only hiding it.
            setDefaultCloseOperation(2);
            // Components must be laid out by jbInit before pack, since pack sizes the dialog from
            // its children's preferred sizes.
            jbInit();
            pack();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
