package first;

import java.awt.BorderLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Main window whose fields hold the menu items, text fields and panels; the constructor builds it
 * through jbInit.
 */
public class frame1 extends JFrame{
	
	/**
	 * Reference to this frame, used as the parent component of the error dialog.
	 */
	JFrame inee = this;
	// **************************  منوها و آيتم ها ****************************	
    
    // ******  فاكتور ها ******
    JMenuItem anb2 = new JMenuItem("فاکتور برگشت فروش");
    
    JMenuItem anb20 = new JMenuItem("فاکتور خرید");
    JMenuItem anb4 = new JMenuItem("فاکتور برگشت خرید");
    JMenuItem anb3 = new JMenuItem(" خرید خارجی\u00a0+ Proform ");
    JMenuItem anb5 = new JMenuItem("فاکتور انتقال");
    JMenuItem anb6 = new JMenuItem("فاکتور تولید");
    JMenuItem anb44 = new JMenuItem("پیش فاکتور");
    // ****** کاردکس ها و گزارش ها*********
    JMenu anb7 = new JMenu("کاردکس ها ");
    JMenuItem anb7_1 = new JMenuItem("کاردکس واسط فروش");
    JMenuItem anb8_1 = new JMenuItem("کاردکس اشخاص / فاکتور");
    JMenuItem anb8_2 = new JMenuItem("کاردکس اشخاص / کالا");
    JMenu anb9_1 = new JMenu("کاردکس کالا"); 
    JMenuItem anb9_1_1 = new JMenuItem("کاردکس عادی");
    JMenuItem anb9_1_2 = new JMenuItem("کاردکس بر اساس خرید");
    JMenuItem anb9_2 = new JMenuItem("کاردکس سود و زیان");
    // ****** مشاهده موجودي ( انبار / کالا ) ******
    JMenu anb10 = new JMenu(" موجودی ( انبار / کالا )");
    JMenuItem anb10_1 = new JMenuItem("به تفکیک فروش از انتقال");
    JMenuItem anb10_2 = new JMenuItem("گزارش  کلی");
    JMenuItem anb11 = new JMenuItem("مشاهده وضعيت يك انتقال");
    // ****** آمار ها ******
    JMenu anb12 = new JMenu("آمار ها ");
    JMenuItem anb12_1 = new JMenuItem("آمار یک انبار");
    JMenuItem anb13_1 = new JMenuItem("آمار تمامی انبارها");
    JMenuItem anb14_1 = new JMenuItem("آمار فروش به استانها");
    JMenuItem anb15_1 = new JMenuItem("آمار فروش کالا");
    JMenuItem anb16_1 = new JMenuItem("موجودی کالا بدون مانده صفر");
    // ****** پرسنلي و ضمانت نامه ******
    JMenuItem per1 = new JMenuItem(" ثبت حضور و غیاب ماهانه افراد "+" ");
    JMenuItem per2 = new JMenuItem(" صدور سند بستانکاری ماهیانه افراد ");
    JMenuItem per3 = new JMenuItem("  تعریف گروه های کاری  ");
    JMenuItem per4 = new JMenuItem(" صدور فیش حقوقی ");
    JMenuItem per5 = new JMenuItem(" get_coze_kari ");
    JMenuItem zem1 = new JMenuItem("ضمانت نامه");
    JMenuItem zem2 = new JMenuItem("ثبت سند صدور");
    JMenuItem zem3 = new JMenuItem("ثبت سند تمدید");
    JMenuItem zem4 = new JMenuItem("ثبت سند هزینه");
    JMenuItem zem5 = new JMenuItem("ثبت سند جریمه");
    JMenuItem zem6 = new JMenuItem("ثبت سند تسویه");
    JMenuItem zem7 = new JMenuItem("ثبت سند ابطال");
    
    //******  تاريخ و معرف ******
    JTextField txt_date = new JTextField();
    JTextField txt_moaref = new JTextField(" A.Sample ( 0900-0000000 )");
    
    // ******  پنل ها ******
    JPanel arm_pan = new JPanel(new BorderLayout());
    /**
     * A horizontal gap of 100 pixels separates the BorderLayout regions, with no vertical gap.
     */
    JPanel main_pan = new JPanel(new BorderLayout(100, 0));
    JPanel sout_pan = new JPanel(new BorderLayout(100, 0));
    final JLabel matn= new JLabel();
    
    //******* سازنده *********
    public frame1()
    {
        // Any exception from jbInit is caught here and not rethrown, so the frame is still created
        // even if setup stopped partway.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
        	// The message may be null, and the dialog is then shown with that null message.
        	JOptionPane.showMessageDialog(inee, e.getMessage());
        }
        
        
    }
}
