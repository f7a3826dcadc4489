/*
 * Builds and runs the main window of an accounting program. The constructor first connects to the
 * root database using the settings files under the install folder. It then has the user pick a
 * company file and checks the password against that file. Next it reads the file's parameters,
 * today's date and the wallpaper, and builds the menu bar. Each menu item opens a modal dialog
 * through show_dlg or show_pack, or runs a job directly. Dialogs and the frame pass values through
 * static fields of pub_var, such as temp_str, temp_int, rcvd, wrtd, answer and kol_cod, which a
 * listener clears before opening a dialog and reads back after it closes. The rest of the class
 * holds helpers for price changes, year-end deletion, stock flags, sales by province, posting a
 * voucher from invoice rows, and the shrinking exit.
 */
package first;
import java.awt.event.KeyEvent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import date_tools.get_2_date;
import date_tools.get_code;
import date_tools.please_wait;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.ResultSet;
import javax.swing.JFileChooser;
import variables.pub_var;
import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import java.awt.ComponentOrientation;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.text.NumberFormat;
import javax.swing.ImageIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.SwingConstants;

// Main application window: state fields, the menu bar, its menus and menu items.
public class frame1 extends javax.swing.JFrame {
    /**
     * Holds the same object as this. Inner listener classes can use it to reach the frame, because
     * their own this is the listener.
	 * Reference to this frame, used as the parent component of the error dialog.
     */
    JFrame inee=this;
    
    KeyEvent ke;
    JDialog jdx_moadi=null;  int i=0;
    int var_tkol=0; 
   
    /**
     * Path of the wallpaper image. read_last_imgx loads it from IMAGE_NAME of the first shomareh
     * row, sel_aks sets it from a file chooser, and write_last_imgx stores it back. An empty path
     * or a file that does not exist leaves show_imgx with no icon.
     */
    String imgx="";
    int jmb_last_state=1;
    /**
     * jbInit adds the ten top-level menus to this bar in the order written here, then lays the bar
     * right to left, so the first menu added appears at the right edge.
     */
    JMenuBar jmb = new JMenuBar();
    JMenu def = new JMenu("  تعاریف  "),
      asn = new JMenu("  اسناد  "),
      daf = new JMenu("  دفاتر  "),
      goz = new JMenu("  ترازها "),
      emk = new JMenu("  امکانات  "),
      bar = new JMenu("  چک / برات  "),
      anb = new JMenu("  فروش/خرید  "),
      per = new JMenu("  پرسنلی  "),
      zem = new JMenu(" ضمانت نامه "),
      kho = new JMenu("  خروج از سیستم  ");
      
      
    /**
     * The only entry of the kho menu. It runs exit_proc, the same shutdown that closing the window
     * triggers through processWindowEvent.
     */
    JMenuItem kho1 = new JMenuItem("خروج"); 
    /**
     * Runs start_parvandeh again. Choosing another company file therefore also reloads its
     * parameters, date, title and wallpaper, not just the connection.
     */
    JMenuItem def1 = new JMenuItem("انتخاب سال مالی");
	JMenuItem def2 = new JMenuItem("تعریف سرفصل حساب");
    JMenuItem def3 = new JMenuItem("تعریف پارامترهای سیستم");
    JMenuItem def4 = new JMenuItem("تعریف اسامی واحدها");
    JMenuItem def5 = new JMenuItem("تعریف اسامی انبارها");
    
    /**
     * Its first five items open varedat with a kol number parsed by kol_of from five different
     * parameter fields. The order is kala_varedat_y_last, kala_varedat_x_last,
     * kala_varedat_2_last, takhfif_kh and kala_varedat. The sixth item opens sod_ziyan_varedat.
     */
    JMenu def7 = new JMenu("تعریف اسامی کالاهای وارداتی"); 
    JMenuItem def7_0 = new JMenuItem("کالاهای چهار سال گذشته این پرونده");
    JMenuItem def7_1 = new JMenuItem("کالاهای سه سال گذشته این پرونده");
    JMenuItem def7_2 = new JMenuItem("کالاهای دو سال گذشته این پرونده");
    JMenuItem def7_3 = new JMenuItem("کالاهای یک سال گذشته این پرونده");
    JMenuItem def7_4 = new JMenuItem("کالاهای سال جاری این پرونده");
    JMenuItem def7_5 = new JMenuItem("گزارش سود و زیان کالاهای وارداتی");
   
    
    /**
     * Exports the detail accounts of the goods kol to a spreadsheet file and then opens it.
     */
    JMenuItem def8 = new JMenuItem("مشاهده اکسل موجودی کالا");
    JMenuItem def10 = new JMenuItem("تعریف اسامی مشتریان ");
    JMenuItem def11 = new JMenuItem("تعریف اسامی فروشندگان  ");
    JMenuItem def12 = new JMenuItem("تعریف اسامی کالاها");
    JMenuItem def13 = new JMenuItem("مشخصات حسابهای جاری");
    JMenuItem def14 = new JMenuItem("تعریف اسامی بانکها");
    
    /**
     * The five farm entries. Three of them reuse def_bongah_liste with a name/code query over
     * their own table, and the other two open def_chah and def_zamin.
     */
    JMenu def15 = new JMenu("مزرعه");
    JMenuItem def15_1 = new JMenuItem(" انواع کالا ");
    JMenuItem def15_2 = new JMenuItem(" انواع کشت ");
    JMenuItem def15_3 = new JMenuItem(" اسامی چاهها ");
    JMenuItem def15_4 = new JMenuItem(" مجریان کشت ");
    JMenuItem def15_5 = new JMenuItem("تعریف اجزاء مزرعه");
    
    
    JMenuItem asn1 = new JMenuItem("صدور / اصلاح سند ");
    JMenuItem asn2 = new JMenuItem("   چاپ سند"); 
    /**
     * Holds one delete entry per document kind. jbInit adds asn3_9 before asn3_8, so the entry
     * that empties every table stays last in the submenu.
     */
    JMenu asn3 = new JMenu("  حذف سند/ فاکتور"); 
    JMenuItem asn3_1 = new JMenuItem("حذف سند");
    JMenuItem asn3_2 = new JMenuItem("حذف فاکتور خرید داخلی ");
    JMenuItem asn3_3 = new JMenuItem("حذف فاکتور فروش ");
    JMenuItem asn3_4 = new JMenuItem("حذف فاکتور برگشت از خرید");
    JMenuItem asn3_5 = new JMenuItem("حذف فاکتور برگشت از فروش");
    JMenuItem asn3_6 = new JMenuItem("حذف فاکتور انتقال");
    JMenuItem asn3_7 = new JMenuItem("حذف فاکتور تولید");
    JMenuItem asn3_8 = new JMenuItem("حذف تمامی اطلاعات برای سال جدید");
    JMenuItem asn3_9 = new JMenuItem("حذف فاکتور خرید خارجی");
    
    /**
     * Copies one voucher onto another number; the listener runs copy_san only when both numbers
     * come back from get_sanadno.
     */
    JMenuItem asn4 = new JMenuItem(" کپی سند"); 
    JMenuItem asn5 = new JMenuItem("بازنویسی شماره اسناد");
    /**
     * Lists every voucher number with its debit minus credit total, so a voucher whose total is
     * not zero stands out.
     */
    JMenuItem asn6 = new JMenuItem("شماره اسناد غير بالانس");
    JMenuItem asn7 = new JMenuItem("شماره اسناد حذف شده");
    JMenuItem asn8 = new JMenuItem(" جستجو در اسناد ");
    
    JMenuItem daf1 = new JMenuItem("  دفاتر   کل/ معین/ تفصیلی");
    JMenuItem daf2 = new JMenuItem(" نمایش دفتر روزنامه");
    JMenuItem daf3 = new JMenuItem("   چاپ  دفتر روزنامه");
    JMenuItem daf4 = new JMenuItem("مشاهده خلاصه اسناد");
    /**
     * daf5 passes 1 and daf6 passes 2 as the first mode number to khas_rozname. Their _1 and _2
     * items pass 1 and 2 as the second, and the dialog title joins the submenu text and the item
     * text.
     */
    JMenu daf5 = new JMenu("اسناد روز خلاصه");
    JMenuItem daf5_1 = new JMenuItem("ثبت شده ");
    JMenuItem daf5_2 = new JMenuItem("تغییر نموده ");
    JMenu daf6 = new JMenu("اسناد روز کامل");
    JMenuItem daf6_1 = new JMenuItem("ثبت شده ");
    JMenuItem daf6_2 = new JMenuItem("تغییر نموده ");
    
    JMenuItem goz1 = new JMenuItem(" مانده حسابها دو ستونی / نمایش و چاپ ");
    JMenuItem goz2 = new JMenuItem(" مانده حسابها چهار ستونی / نمایش و چاپ ");
    /**
     * traz_4 gets level 1, 2 or 3 from these three items, in the same order as they appear in the
     * submenu.
     */
    JMenu goz33 = new JMenu(" تراز چهار ستونی  ");
    JMenuItem goz33_1 = new JMenuItem("  تراز کل / نمایش و چاپ " );
    JMenuItem goz33_2 = new JMenuItem("  تراز معین / نمایش و چاپ " );
    JMenuItem goz33_3 = new JMenuItem("  تراز تفصیلی / نمایش و چاپ " );
    
    /**
     * goz3_1 opens def_kala in mode 1 to pick the heads of account. goz3_2 asks for the counter
     * account code and opens traz_delkhah with it.
     */
    JMenu goz3 = new JMenu(" سود و زیان / عملکرد "); 
    JMenuItem goz3_1 = new JMenuItem("انتخاب سرفصلهای مورد نظر");
    JMenuItem goz3_2 = new JMenuItem("محاسبه و نمایش و ثبت سند");
    
    /**
     * goz4 runs ekhtetamieh.calcul_mandeh. goz5 and goz6 both run sabt_sanad_traz, with -1 for the
     * closing voucher and 1 for the opening voucher.
     */
    JMenuItem goz4 = new JMenuItem(" محاسبه اختتامیه در کلیپ برد ");
    JMenuItem goz5 = new JMenuItem(" ثبت سند اختتامیه "); 
    JMenuItem goz6 = new JMenuItem(" ثبت سند افتتاحیه ");
    
    JMenuItem emk1 = new JMenuItem("سازماندهی فایلها ");
    JMenuItem emk2 = new JMenuItem("تعریف رمز ورود");
    
    /**
     * emk4 and emk5 share fi_forosh and differ only in the sign, 1 or -1, applied to the typed
     * percent.
     */
    JMenuItem emk4 = new JMenuItem("اضافه نمودن به فی فروش");
    JMenuItem emk5 = new JMenuItem("کسر نمودن از فی فروش");
	JMenuItem emk6 = new JMenuItem("تعريف تعطيلات رسمي");
    
    /**
     * emk7 reloads the stored wallpaper path, and emk8 lets the user choose a new one; both then
     * redraw through show_imgx.
     */
    JMenuItem emk7 = new JMenuItem("Wall عکس زمینه ");
    JMenuItem emk8 = new JMenuItem("Wall انتخاب عکس زمینه ");
    
    JMenuItem emk9 = new JMenuItem("خواندن سند از پرونده دیگر");
    JMenuItem emk10 = new JMenuItem("تسویه فاکتورهای فروش");
    JMenuItem emk11 = new JMenuItem("تیک دفاتر با مانده صفر");
    JMenuItem emk12 = new JMenuItem("خواندن چک از پرونده دیگر ");
    
    JMenuItem emk13 = new JMenuItem("بازنویسی اسناد");
    JMenuItem emk14 = new JMenuItem("بازنویسی فاکتور فروش");
    
    
    /**
     * emk15_1 moves a foreign purchase through test_forosh_other and move_G. emk15_2 asks for an
     * account, a file code, an opening head and a description, and hands them to enteghal_san.
     */
    JMenu emk15 = new JMenu("عملیات خاص "); 
    JMenuItem emk15_1 = new JMenuItem("انتقال خرید خارجی +  فروش ");
    JMenuItem emk15_2 = new JMenuItem("انتقال حساب");
    
    
    /**
     * Reads voucher lines from a chosen spreadsheet file into an asnad dataset via
     * office.read_asnad_excell.ExclFile.
     */
    JMenuItem emk16 = new JMenuItem(" Read Excell ");
    // date_tools.backup / restore copy the open company file to backup/D<n>.jds and back; nothing else starts them
    JMenuItem emk3_1 = new JMenuItem("پشتیبان گیری");
    JMenuItem emk3_2 = new JMenuItem("بازیابی از پشتیبان");
    
    
    /**
     * bar1 lists received cheques directly. bar2 first asks for a current account and lists only
     * that bank's paid cheques.
     */
    JMenuItem bar1 = new JMenuItem(" چکهای دریافتی "); 
    JMenuItem bar2 = new JMenuItem(" چکهای پرداختی "); 
    /**
     * Both are submenus whose entries are local items created and wired inside jbInit rather than
     * fields.
     */
    JMenu bar3 = new JMenu("صدور سند دریافتی ");
    JMenu bar4 = new JMenu("صدور سند پرداختی ");
    JMenuItem bar5 = new JMenuItem("خلاصه وضعيت بانك");
    JMenuItem bar6 = new JMenuItem("حالت خاص چک"); 
    JMenu anb1 = new JMenu("فاکتور فروش");
    JMenuItem anb1_1 = new JMenuItem("ریالی / عادی "); 
    JMenuItem anb1_2 = new JMenuItem("ارزی"); 
    JMenuItem anb1_3 = new JMenuItem("طلا / جواهرات و غیره");
    JMenuItem anb1_4 = new JMenuItem("پیمانکاری"); 
    JMenuItem anb1_5 = new JMenuItem("خدماتی"); 
    JMenuItem anb1_6 = new JMenuItem("بلیط هواپیما");
    JMenuItem anb1_7 = new JMenuItem("صادرات"); 
	// **************************  منوها و آيتم ها ****************************	
    
    // ******  فاكتور ها ******
    JMenuItem anb2 = new JMenuItem("فاکتور برگشت فروش");
    
    /**
     * Opens the kharid dialog for purchase invoices; the list of purchase returns is reached
     * through anb4 instead.
     */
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
    /**
     * Opens the same anbar_kala_party dialog as anb10_1, differing only in the title passed.
     */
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
     * Its centre slot holds matn, except while sel_aks has placed its file chooser there.
     */
    JPanel main_pan = new JPanel(new BorderLayout(100, 0));
    JPanel sout_pan = new JPanel(new BorderLayout(100, 0));
    /**
     * Label that carries the scaled wallpaper as its icon. It has no text of its own, and
     * show_imgx centres it horizontally.
     */
    final JLabel matn= new JLabel();
    
    //******* سازنده *********
    public frame1()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
        	JOptionPane.showMessageDialog(inee, e.getMessage());
        }
        
        
    }

    private void jbInit() throws Exception
    {
        // The company file comes before everything else: its parameters, date and wallpaper are
        // read from it, and the typed password is checked against its password table.
        server_connection();
        start_parvandeh();
        // Other classes reach the frame through pub_var.main_frm. It is set only after the first
        // company file has been opened and checked.
        pub_var.main_frm = this;

        // the whole screen also where no window manager maximizes the frame
        setSize(pub_var.Scr_Size);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().setBackground(pub_var.piaz);
        main_pan.setBackground(pub_var.piaz);
        sout_pan.setBackground(pub_var.piaz);
        arm_pan.setBackground(pub_var.piaz);
        matn.setHorizontalAlignment(SwingConstants.CENTER);
        txt_date.setEditable(false);
        txt_date.setFont(pub_var.times_bold16);
        txt_date.setHorizontalAlignment(SwingConstants.CENTER);
        txt_moaref.setEditable(false);
        txt_moaref.setFont(pub_var.times_bold16);
        // The date goes to the east edge and txt_moaref to the west edge; the horizontal gap of
        // 100 set on sout_pan separates them.
        sout_pan.add(txt_date, BorderLayout.EAST);
        sout_pan.add(txt_moaref, BorderLayout.WEST);
        arm_pan.add(main_pan, BorderLayout.CENTER);
        arm_pan.add(sout_pan, BorderLayout.SOUTH);
        getContentPane().add(arm_pan, BorderLayout.CENTER);
        show_imgx();

        // ------------------------------ menu bar ------------------------------
        setJMenuBar(jmb);
        // The order of these adds is the order of the menus on the bar, laid right to left by the
        // orientation call further down.
        jmb.add(def); jmb.add(asn); jmb.add(daf); jmb.add(goz); jmb.add(emk);
        jmb.add(bar); jmb.add(anb); jmb.add(per); jmb.add(zem); jmb.add(kho);

        def.add(def1); def.add(def2); def.add(def3); def.add(def4); def.add(def5);
        def.add(def7);
        def7.add(def7_0); def7.add(def7_1); def7.add(def7_2); def7.add(def7_3); def7.add(def7_4); def7.add(def7_5);
        def.add(def8); def.add(def10); def.add(def11); def.add(def12); def.add(def13); def.add(def14);
        def.add(def15);
        def15.add(def15_1); def15.add(def15_2); def15.add(def15_3); def15.add(def15_4); def15.add(def15_5);

        asn.add(asn1); asn.add(asn2);
        asn.add(asn3);
        asn3.add(asn3_1); asn3.add(asn3_2); asn3.add(asn3_3); asn3.add(asn3_4); asn3.add(asn3_5);
        asn3.add(asn3_6); asn3.add(asn3_7); asn3.add(asn3_9); asn3.add(asn3_8);
        asn.add(asn4); asn.add(asn5); asn.add(asn6); asn.add(asn7); asn.add(asn8);

        daf.add(daf1); daf.add(daf2); daf.add(daf3); daf.add(daf4);
        daf.add(daf5); daf5.add(daf5_1); daf5.add(daf5_2);
        daf.add(daf6); daf6.add(daf6_1); daf6.add(daf6_2);

        goz.add(goz1); goz.add(goz2);
        goz.add(goz33); goz33.add(goz33_1); goz33.add(goz33_2); goz33.add(goz33_3);
        goz.add(goz3); goz3.add(goz3_1); goz3.add(goz3_2);
        goz.add(goz4); goz.add(goz5); goz.add(goz6);

        // emk3_1 and emk3_2 are placed right after emk2, ahead of emk4, even though they are
        // declared later.
        emk.add(emk1); emk.add(emk2); emk.add(emk3_1); emk.add(emk3_2); emk.add(emk4); emk.add(emk5); emk.add(emk6); emk.add(emk7); emk.add(emk8);
        emk.add(emk9); emk.add(emk10); emk.add(emk11); emk.add(emk12); emk.add(emk13); emk.add(emk14);
        emk.add(emk15); emk15.add(emk15_1); emk15.add(emk15_2);
        emk.add(emk16);

        // bar3 / bar4 get their entries here from the dialogs that post cheque vouchers:
        // pop_new moves one received cheque to its next status, sabt_sanad_par posts the paid
        // cheques of a status (kodom 1 issue, 2 cleared, 3 cancelled).
        JMenuItem bar3_1 = new JMenuItem("تغییر وضعیت چک دریافتی");
        JMenuItem bar4_1 = new JMenuItem("سند پرداخت چک");
        JMenuItem bar4_2 = new JMenuItem("سند وصول چک");
        JMenuItem bar4_3 = new JMenuItem("سند ابطال چک");
        bar.add(bar1); bar.add(bar2);
        bar.add(bar3); bar3.add(bar3_1);
        bar.add(bar4); bar4.add(bar4_1); bar4.add(bar4_2); bar4.add(bar4_3);
        bar.add(bar5); bar.add(bar6);

        anb.add(anb1);
        anb1.add(anb1_1); anb1.add(anb1_2); anb1.add(anb1_3); anb1.add(anb1_4); anb1.add(anb1_5); anb1.add(anb1_6); anb1.add(anb1_7);
        anb.add(anb2); anb.add(anb20); anb.add(anb4); anb.add(anb3); anb.add(anb5); anb.add(anb6); anb.add(anb44);
        anb.add(anb7);
        anb7.add(anb7_1); anb7.add(anb8_1); anb7.add(anb8_2);
        anb7.add(anb9_1); anb9_1.add(anb9_1_1); anb9_1.add(anb9_1_2);
        anb7.add(anb9_2);
        anb.add(anb10); anb10.add(anb10_1); anb10.add(anb10_2);
        anb.add(anb11);
        anb.add(anb12);
        anb12.add(anb12_1); anb12.add(anb13_1); anb12.add(anb14_1); anb12.add(anb15_1); anb12.add(anb16_1);

        per.add(per1); per.add(per2); per.add(per3); per.add(per4); per.add(per5);
        zem.add(zem1); zem.add(zem2); zem.add(zem3); zem.add(zem4); zem.add(zem5); zem.add(zem6); zem.add(zem7);
        kho.add(kho1);

        // This must run after every item has been added. font_menu walks only the items present at
        // that moment, so an item added later would keep the default font and alignment.
        for (int m = 0; m < jmb.getMenuCount(); m++)
            font_menu(jmb.getMenu(m));
        // applyComponentOrientation descends into the menus and their items, so every submenu
        // opens toward the left and its text reads right to left.
        jmb.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        // ------------------------------ تعاریف ------------------------------
        def1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            start_parvandeh(); }});
        def2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // def_kala takes a mode as its last argument: this item passes 0, and goz3_1 passes 1.
            // anb16_1 passes one extra argument of 1.
            show_dlg(new def_kala(inee, "تعریف سرفصل حساب", true, false, "", "", 0)); }});
        def3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // show_pack keeps the dialog's own packed size, raised to at least 300 by 100, instead
            // of filling the screen.
            show_pack(new get_para(inee, "تعریف پارامترهای سیستم", true)); }});
        def4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // def4 and emk6 open def_vahed with the same arguments apart from the title, 600 wide
            // and at 95% of the screen height.
            show_dlg(new def_vahed(inee, "تعریف اسامی واحدها", true), 600, 0); }});
        def5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // def_bongah_liste receives the query that supplies its name and code columns. The
            // last number is its mode, 1 here and 2 for asn6.
            show_dlg(new date_tools.def_bongah_liste(inee, "تعریف اسامی انبارها", true, "select name , code from template_bon", 1), 700, 0); }});
        def7_0.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // The parameter holds a four-character kol prefix. kol_of turns it into a number, and
            // the blank prefix that read_parameter stores for a short value becomes 0.
            show_dlg(new varedat(inee, def7_0.getText().trim(), true, kol_of(pub_var.kala_varedat_y_last))); }});
        def7_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new varedat(inee, def7_1.getText().trim(), true, kol_of(pub_var.kala_varedat_x_last))); }});
        def7_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new varedat(inee, def7_2.getText().trim(), true, kol_of(pub_var.kala_varedat_2_last))); }});
        def7_3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new varedat(inee, def7_3.getText().trim(), true, kol_of(pub_var.takhfif_kh))); }});
        def7_4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new varedat(inee, def7_4.getText().trim(), true, kol_of(pub_var.kala_varedat))); }});
        def7_5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new sod_ziyan_varedat(inee, def7_5.getText().trim(), true)); }});
        def8.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            QueryDataSet qds = new QueryDataSet();
            // Selects every detail account (taf not 0) under the goods kol parsed from
            // pub_var.kala.
            pub_var.query(qds, "select kol,moin,taf,name,mojodi from hesab where kol=" + kol_of(pub_var.kala) + " and taf<>0");
            qds.open();
            // word_excell names the sheet after pub_var.moin_nam, as the other excel exports set it
            pub_var.moin_nam = def8.getText().trim();
            // The cr_excell constructor receives the open dataset. show_file then opens the fixed
            // file path with the first spreadsheet program it finds.
            new date_tools.cr_excell(qds);
            qds.close();
            show_file("d:/bank.xlsx"); }});
        def10.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // def_bedehkar gets 1 for the customers item and 0 for the sellers item; the other
            // arguments are the same.
            show_dlg(new def_bedehkar(inee, "تعریف اسامی مشتریان", true, "", "no", 1)); }});
        def11.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new def_bedehkar(inee, "تعریف اسامی فروشندگان", true, "", "no", 0)); }});
        def12.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new tarif_kala(inee, "تعریف اسامی کالاها", true, "", "no")); }});
        def13.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new def_hes_jary(inee, "مشخصات حسابهای جاری", true, 0)); }});
        def14.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new date_tools.def_bongah_liste(inee, "تعریف اسامی بانکها", true, "select name , code from bank order by name", 1), 700, 0); }});
        def15_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new date_tools.def_bongah_liste(inee, " انواع کالا ", true, "select name , code from table_kala_kesht ", 1), 700, 0); }});
        def15_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new date_tools.def_bongah_liste(inee, " انواع کشت ", true, "select name , code from table_noe_kesht ", 1), 700, 0); }});
        def15_3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new def_chah(inee, " اسامی چاهها ", true, 0)); }});
        def15_4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new date_tools.def_bongah_liste(inee, " مجریان کشت ", true, "select name , code from mojry ", 1), 700, 0); }});
        def15_5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new def_zamin(inee, "تعریف اجزاء مزرعه", true)); }});

        // ------------------------------ اسناد ------------------------------
        asn1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // pop opens on voucher 0 in EDIT mode.
            show_dlg(new pop(inee, asn1.getText().trim(), true, 0, "EDIT")); }});
        asn2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new date_tools.shomare_san(inee, "چاپ سند", true)); }});
        asn3_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new Hazf_san(inee, asn3_1.getText().trim(), true)); }});
        asn3_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new hazf_kharid(inee, asn3_2.getText().trim(), true)); }});
        asn3_3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new hazf_forosh(inee, asn3_3.getText().trim(), true)); }});
        asn3_4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new hazf_bkharid(inee, asn3_4.getText().trim(), true)); }});
        asn3_5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new hazf_bforosh(inee, asn3_5.getText().trim(), true)); }});
        asn3_6.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new hazf_enteghal(inee, asn3_6.getText().trim(), true)); }});
        asn3_7.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new hazf_tolid(inee, asn3_7.getText().trim(), true)); }});
        asn3_8.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // Asks for confirmation, empties all document tables and then rebuilds through
            // sazmande.
            hazf_baraye_sal_jadid(); }});
        asn3_9.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new hazf_khareji(inee, asn3_9.getText().trim(), true)); }});
        asn4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // get_sanadno leaves the source and target numbers in rcvd / wrtd, empty when cancelled
            pub_var.rcvd = "";
            pub_var.wrtd = "";
            show_pack(new date_tools.get_sanadno(inee, "کپی سند", true));
            // copy_san runs only when both values are non-blank; because both are cleared first,
            // cancelling get_sanadno leaves them empty and nothing is copied.
            if (pub_var.rcvd.trim().length() != 0 && pub_var.wrtd.trim().length() != 0)
                new copy_san(); }});
        asn5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new baznevisi(); }});
        asn6.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new date_tools.def_bongah_liste(inee, asn6.getText().trim(), true,
                "select sum(mab_bed)-sum(mab_bes) as name , sanadno as code from asnad group by sanadno", 2), 700, 0); }});
        asn7.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new date_tools.def_bongah_list(inee, "شماره اسناد حذف شده", true, ""), 700, 0); }});
        asn8.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // Cleared first so that closing get_string without typing leaves it blank and no
            // search runs.
            pub_var.temp_str = "";
            show_dlg(new date_tools.get_string(inee, " مورد جستجو ", true), 400, 100);
            if (pub_var.temp_str.trim().length() != 0) {
                // show_rozname kod 2 runs pub_var.temp_str as its whole query
                String s = sql_text(pub_var.temp_str.trim());
                // sql_text doubles quotes and backslashes, so a typed term such as ab'c stays
                // inside the literal. The term may appear anywhere in sharh, hes_name or hesabno,
                // and the rows come back sorted by voucher and article number.
                pub_var.temp_str = "select  mab_bes ,mab_bed ,tasv1,tasv2,tasv3,tasv4,tasv5 ,sharh  ,tarykh ,sanadno  ,hes_name ,hesabno ,kol_name ,moin_name ,taf_name  from asnad where " +
                    " sharh like '%" + s + "%' OR hes_name like '%" + s + "%' OR hesabno like '%" + s + "%' order by sanadno , articlno";
                show_dlg(new show_rozname(inee, asn8.getText().trim(), true, 2));
            } }});

        // ------------------------------ دفاتر ------------------------------
        daf1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // get_code_date puts the chosen kol into kol_cod. Resetting it first makes 0 mean the
            // dialog was closed without a choice, and then no ledger opens.
            pub_var.kol_cod = 0;
            show_dlg(new date_tools.get_code_date(inee, "", true), 400, 235);
            if (pub_var.kol_cod != 0)
                show_dlg(new show_daftar(inee, "inee", true, null)); }});
        daf2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // show_rozname takes a mode as its last argument: 3 here, 1 for daf4 and 2 for the
            // search under asn8. Each is reached only after a period is entered.
            if (get_dore()) show_dlg(new show_rozname(inee, daf2.getText().trim(), true, 3)); }});
        daf3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // chap_rozname prints from its constructor and is never shown; closing it would end the program
            if (get_dore()) new teltevia.chap_rozname(inee, "", true); }});
        daf4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore()) show_dlg(new show_rozname(inee, daf4.getText().trim(), true, 1)); }});
        daf5_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore()) show_dlg(new khas_rozname(inee, daf5.getText().trim() + " - " + daf5_1.getText().trim(), true, 1, 1)); }});
        daf5_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore()) show_dlg(new khas_rozname(inee, daf5.getText().trim() + " - " + daf5_2.getText().trim(), true, 1, 2)); }});
        daf6_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore()) show_dlg(new khas_rozname(inee, daf6.getText().trim() + " - " + daf6_1.getText().trim(), true, 2, 1)); }});
        daf6_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore()) show_dlg(new khas_rozname(inee, daf6.getText().trim() + " - " + daf6_2.getText().trim(), true, 2, 2)); }});

        // ------------------------------ ترازها ------------------------------
        goz1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // Java evaluates the arguments in order, so the zero-balance question from bi_sefr is
            // asked after the period and before the report opens. The last argument is 0 for two
            // columns and 1 for four.
            if (get_dore_traz()) show_dlg(new traz_kol(bi_sefr(), inee, "", true, 0)); }});
        goz2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore_traz()) show_dlg(new traz_kol(bi_sefr(), inee, "", true, 1)); }});
        goz33_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore_traz()) show_dlg(new traz_4(bi_sefr(), inee, "تراز کل", true, 1)); }});
        goz33_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore_traz()) show_dlg(new traz_4(bi_sefr(), inee, "تراز معین", true, 2)); }});
        goz33_3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_dore_traz()) show_dlg(new traz_4(bi_sefr(), inee, "تراز تفصیلی", true, 3)); }});
        goz3_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new def_kala(inee, goz3_1.getText().trim(), true, false, "", "", 1)); }});
        goz3_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            pub_var.temp_str = "";
            // The code chosen in get_code comes back in temp_str; an empty string means nothing
            // was picked.
            show_dlg(new get_code(inee, "كد طرف دوم حساب", true), 400, 100);
            if (pub_var.temp_str.trim().length() != 0)
                show_dlg(new traz_delkhah(inee, "", true, pub_var.temp_str)); }});
        goz4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new ekhtetamieh().calcul_mandeh(); }});
        goz5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new ekhtetamieh().sabt_sanad_traz(-1); }});
        goz6.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new ekhtetamieh().sabt_sanad_traz(1); }});

        // ------------------------------ امکانات ------------------------------
        emk1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // sazmande does its work in its constructor; nothing is kept from it.
            new sazmande(); }});
        emk2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new date_tools.get_put_pass_word(inee, "تعریف رمز ورود", true)); }});
        emk4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            fi_forosh(1); }});
        emk5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            fi_forosh(-1); }});
        emk6.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new def_vahed(inee, "تعريف تعطيلات رسمي", true), 600, 0); }});
        emk7.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // Reloading from the table undoes an emk8 cancel, which had set imgx to an empty
            // string.
            read_last_imgx();
            show_imgx(); }});
        emk8.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            sel_aks();
            show_imgx(); }});
        emk9.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new date_tools.read_from_other(); }});
        emk10.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            tasv_hame_forosh(); }});
        emk11.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new date_tools.tik_zan_taf().calcul_and_tik(); }});
        emk12.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new read_other_chk(); }});
        emk13.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new date_tools.re_write_san().re_write_san(); }});
        emk14.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new teltedor.re_write_forosh(); }});
        emk15_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            pub_var.temp_str = "";
            show_dlg(new date_tools.get_string(inee, "شماره فاکتور خرید خارجی", true), 400, 100);
            // kol_of returns 0 for a blank or non-numeric entry, so nothing is moved unless a
            // number was typed.
            int fno = kol_of(pub_var.temp_str);
            if (fno != 0) {
                QueryDataSet qds = new QueryDataSet();
                // The same forosh-shaped dataset is handed first to test_forosh_other and then, if
                // answer is still true, to move_G.
                pub_var.query(qds, "select * from forosh where factno=-1");
                qds.open();
                // test_forosh_other previews only while answer is set and clears it when there is nothing to move
                pub_var.answer = true;
                new test_forosh_other(fno, qds);
                if (pub_var.answer)
                    new move_G(fno, qds);
            } }});
        emk15_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            pub_var.temp_str = "";
            show_dlg(new get_code(inee, "کد حساب", true), 400, 100);
            String hes = pub_var.temp_str;
            // Each of the four prompts ends the action early when it comes back empty or zero, so
            // enteghal_san runs only with an account, a file, an opening head and a description.
            if (hes.trim().length() == 0) return;
            pub_var.temp_str = "";
            show_dlg(new date_tools.get_string(inee, "کد پرونده", true), 400, 100);
            int parvandeh = kol_of(pub_var.temp_str);
            if (parvandeh == 0) return;
            String eftet = get_sarfasl_eftetahiye();
            if (eftet.trim().length() == 0) return;
            pub_var.temp_str = "";
            show_dlg(new date_tools.get_string(inee, "شرح", true), 400, 100);
            new variables.enteghal_san(hes, parvandeh, eftet, pub_var.temp_str); }});
        emk3_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new date_tools.backup().make_backup(); }});
        emk3_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            new date_tools.restore().make_restore(); }});
        emk16.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // The chooser opens in the program's source folder; nothing is read unless a file is
            // approved.
            JFileChooser chooser = new JFileChooser(pub_var.source_path);
            if (chooser.showOpenDialog(inee) == JFileChooser.APPROVE_OPTION) {
                QueryDataSet qds = new QueryDataSet();
                pub_var.query(qds, "select * from asnad where sanadno=-1");
                qds.open();
                // ExclFile reads the chosen file into the asnad dataset opened just above, and the
                // dataset is closed as soon as it returns.
                office.read_asnad_excell.ExclFile(qds, chooser.getSelectedFile().getPath());
                qds.close();
            } }});

        // ------------------------------ چک / برات ------------------------------
        bar1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new baravat_dar(inee, "چکهای دریافتی", true)); }});
        bar2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // the bank account is picked first; baravat_par lists the cheques of that bank
            pub_var.jari_bank_code = "";
            // def_hes_jary in mode 1 is the picker that sets jari_bank_code. The dialog is 50
            // pixels narrower than the screen and 500 high.
            show_dlg(new def_hes_jary(inee, "انتخاب حساب جاری مورد نظر", true, 1), pub_var.Scr_Size.width - 50, 500);
            if (pub_var.jari_bank_code.trim().length() != 0)
                show_dlg(new baravat_par(inee, "چکهای پرداختی", true, pub_var.jari_bank_code)); }});
        bar3_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // pop_new opens at a fixed 800 by 600, centred on the screen.
            show_dlg(new pop_new(inee, bar3_1.getText().trim(), true), 800, 600); }});
        bar4_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // sabt_sanad_par gets its kind as the fourth argument: 1, 2 and 3 for bar4_1, bar4_2
            // and bar4_3.
            show_dlg(new sabt_sanad_par(inee, bar4_1.getText().trim(), true, 1, "")); }});
        bar4_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new sabt_sanad_par(inee, bar4_2.getText().trim(), true, 2, "")); }});
        bar4_3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new sabt_sanad_par(inee, bar4_3.getText().trim(), true, 3, "")); }});
        bar5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // vaziat_hesab reports as of the date it finds in pub_var.rcvd (yyyy/mm/dd)
            show_dlg(new date_tools.get_1_date(inee, "تاریخ", true), 400, 100);
            // Only a full ten-character date opens the bank summary; anything shorter is ignored.
            if (pub_var.rcvd.trim().length() == 10)
                show_dlg(new vaziat_hesab(inee, "خلاصه وضعيت بانك", true)); }});
        bar6.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new halate_khas_cheq(inee, "حالت خاص چک", true)); }});

        // ------------------------------ فروش/خرید ------------------------------
        // noe_fact of forosh_saderat: the seven invoice kinds of the tax system, in this order
        anb1_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new forosh_saderat(inee, anb1_1.getText().trim(), true, 1)); }});
        anb1_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new forosh_saderat(inee, anb1_2.getText().trim(), true, 2)); }});
        anb1_3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new forosh_saderat(inee, anb1_3.getText().trim(), true, 3)); }});
        anb1_4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new forosh_saderat(inee, anb1_4.getText().trim(), true, 4)); }});
        anb1_5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new forosh_saderat(inee, anb1_5.getText().trim(), true, 5)); }});
        anb1_6.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new forosh_saderat(inee, anb1_6.getText().trim(), true, 6)); }});
        anb1_7.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new forosh_saderat(inee, anb1_7.getText().trim(), true, 7)); }});
        anb2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new bforosh(inee, "فاکتور برگشت فروش", true)); }});
        anb20.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new kharid(inee, "فاکتور خرید", true)); }});
        anb4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // no dialog edits bkharid: the list of purchase-return invoices (help_for kodom 4)
            show_dlg(new help_for(inee, anb4.getText().trim(), true, 4)); }});
        anb3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // no dialog enters kharid_kha: the list of foreign purchases (help_kha)
            show_dlg(new help_kha(inee, anb3.getText().trim(), true)); }});
        anb5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new enteghal(inee, "فاکتور انتقال", true)); }});
        anb6.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new tolid(inee, "فاکتور تولید", true)); }});
        anb44.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new pforosh(inee, "پیش فاکتور", true)); }});
        anb7_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // get_kardex is asked without a warehouse, and its second argument picks the prompt: 3
            // for the sales intermediary kardex, 2 for both person kardexes, 1 for the goods
            // kardexes.
            if (get_kardex(false, 3)) show_dlg(new kardex_vasete(inee, anb7_1.getText().trim(), true, true)); }});
        anb8_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_kardex(false, 2)) show_dlg(new kardex_ashkhas(inee, anb8_1.getText().trim(), true, 1)); }});
        anb8_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_kardex(false, 2)) show_dlg(new kardex_ashkhas(inee, anb8_2.getText().trim(), true, 2)); }});
        anb9_1_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // Whether the prompt also asks for a warehouse follows the multy_anbar parameter.
            if (get_kardex(pub_var.multy_anbar, 1)) show_dlg(new kardex_kala(inee, " چاپ = F8    /    F12 =  حذف مبلغ     ", true)); }});
        anb9_1_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_kardex(pub_var.multy_anbar, 1)) show_dlg(new kardex_kala_kharid(inee, anb9_1_2.getText().trim(), true)); }});
        anb9_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_kardex(pub_var.multy_anbar, 1)) show_dlg(new kardex_sod_ziyan(inee, anb9_2.getText().trim(), true)); }});
        anb10_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new anbar_kala_party(inee, anb10_1.getText().trim(), true)); }});
        anb10_2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // anbar_koli hides the zero rows when pub_var.answer is true
            JDialog Conf_dlg = new date_tools.if_chap(inee, "Question", "ردیفهای با موجودی صفر نمایش داده نشود ؟", true, (pub_var.Scr_Size.width - 300) / 2, 230);
            // if_chap is modal, so setVisible returns only after pub_var.answer holds the reply
            // that anbar_koli reads.
            Conf_dlg.setVisible(true);
            show_dlg(new anbar_koli(inee, anb10_2.getText().trim(), true)); }});
        anb11.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new anbar_kala_party(inee, anb11.getText().trim(), true)); }});
        anb12_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // Reset so that closing the list without a choice leaves 0 and skips the report; the
            // chosen entry is then passed on from temp_str and temp_int.
            pub_var.temp_int = 0;
            show_dlg(new date_tools.def_bongah_liste(inee, anb12_1.getText().trim(), true, "select name , code from template_bon", 1), 700, 0);
            if (pub_var.temp_int != 0)
                show_dlg(new kardex_anbar(inee, anb12_1.getText().trim(), true, pub_var.temp_str, pub_var.temp_int)); }});
        anb13_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new amar.all_kala(inee, anb13_1.getText().trim(), true)); }});
        anb14_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            QueryDataSet qds = new QueryDataSet();
            // read_from_forosh fills qds with the period's sales rows and refreshes the counts in
            // the ostan table. It returns false when the goods code is too short, and then no
            // dialog opens.
            if (read_from_forosh(qds))
                show_dlg(new date_tools.ostanha(inee, "", true, "select name, tedad, mablagh, barname, kasri, code from ostan", qds)); }});
        anb15_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new amar.amar_for_mahane(inee, anb15_1.getText().trim(), true)); }});
        anb16_1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // fill_o_mojodi recomputes the o_mojodi flag of every account first, then def_kala
            // opens with the extra mode argument 1.
            fill_o_mojodi();
            show_dlg(new def_kala(inee, anb16_1.getText().trim(), true, false, "", "", 0, 1)); }});

        // ------------------------------ پرسنلی ------------------------------
        per1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new def_personel_vorod(inee, per1.getText().trim(), true)); }});
        per2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // get_sal_mah leaves the year and the month in rcvd and wrtd, and both are passed
            // straight into the dialog.
            if (get_sal_mah()) show_dlg(new sabt_sanad_hogog(inee, per2.getText().trim(), true, pub_var.rcvd, pub_var.wrtd)); }});
        per3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new def_gor(inee, per3.getText().trim(), true, 0), 700, 0); }});
        per4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            if (get_sal_mah()) show_dlg(new select_fish_hogog(inee, per4.getText().trim(), true, pub_var.rcvd, pub_var.wrtd)); }});
        per5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_pack(new date_tools.read_saat(inee, "", true)); }});

        // ------------------------------ ضمانت نامه ------------------------------
        zem1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new zemanat_dar(inee, zem1.getText().trim(), true)); }});
        zem2.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            // sabt_sanad_zemanat gets kinds 1 to 6 in the order zem2 to zem7; zem1 opens the
            // guarantee list itself.
            show_dlg(new sabt_sanad_zemanat(inee, zem2.getText().trim(), true, 1)); }});
        zem3.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new sabt_sanad_zemanat(inee, zem3.getText().trim(), true, 2)); }});
        zem4.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new sabt_sanad_zemanat(inee, zem4.getText().trim(), true, 3)); }});
        zem5.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new sabt_sanad_zemanat(inee, zem5.getText().trim(), true, 4)); }});
        zem6.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new sabt_sanad_zemanat(inee, zem6.getText().trim(), true, 5)); }});
        zem7.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            show_dlg(new sabt_sanad_zemanat(inee, zem7.getText().trim(), true, 6)); }});

        // ------------------------------ خروج ------------------------------
        kho1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
            exit_proc(); }});
    }

    /**
     * Asks for the company file and opens it, checks the typed password against it, then reads its
     * parameters, today's date and the wallpaper. Used at start and by def1.
     */
    void start_parvandeh()
    {
        // The order matters: read_parameter sets pub_var.persian, which the date step right after
        // reads, and the title uses values that select_parvandeh leaves in pub_var.
        select_parvandeh();
        ramz_vorod.test_ramz();
        read_parameter();
        // The noe_tarykh parameter picks the calendar: datef gives the Persian date and datee the
        // other one.
        pub_var.date_roz = pub_var.persian ? new date_tools.datef().get_dat() : new date_tools.datee().get_dat_b();
        txt_date.setText("  " + pub_var.date_roz + "  ");
        // The title shows nam_man trimmed and the table_no of the open file in brackets.
        setTitle(pub_var.nam_man.trim() + "   ( " + pub_var.table_no + " )");
        read_last_imgx();
        show_imgx();
    }

    /**
     * Shows imgx, scaled to the window, as the wallpaper label in the middle of main_pan. sel_aks
     * puts its chooser in that place, so the label is added back each time.
     */
    void show_imgx()
    {
        // Cleared first, so a missing or blank path shows no wallpaper instead of the previous
        // one.
        matn.setIcon(null);
        if (imgx != null && imgx.trim().length() != 0 && new File(imgx.trim()).exists())
            matn.setIcon(scaleImage(new ImageIcon(imgx.trim()), pub_var.Scr_Size.width, pub_var.Scr_Size.height - 150));
        // BorderLayout keeps one component per region, so putting the label back in CENTER
        // replaces the chooser that sel_aks left there.
        main_pan.add(matn, BorderLayout.CENTER);
        main_pan.revalidate();
        main_pan.repaint();
    }

    /**
     * Gives a menu and every item below it the bold font with right alignment, and recurses into
     * submenus, so nesting of any depth is covered.
     */
    private void font_menu(JMenu m)
    {
        m.setFont(pub_var.times_bold16);
        for (int k = 0; k < m.getItemCount(); k++)
        {
            JMenuItem it = m.getItem(k);
            it.setFont(pub_var.times_bold16);
            it.setHorizontalAlignment(SwingConstants.RIGHT);
            if (it instanceof JMenu)
                font_menu((JMenu) it);
        }
    }

    /**
     * Shows a dialog opened from the menu, w x h and centred; 0 means the whole screen width or
     * 95% of its height.
     */
    void show_dlg(JDialog jd, int w, int h)
    {
        // Example on a 1366 by 768 screen: w 0 becomes 1366 and h 0 becomes 768*95/100 = 729, so
        // the dialog sits at (0, 19).
        if (w == 0) w = pub_var.Scr_Size.width;
        if (h == 0) h = pub_var.Scr_Size.height * 95 / 100;
        jd.setSize(w, h);
        jd.setLocation((pub_var.Scr_Size.width - w) / 2, (pub_var.Scr_Size.height - h) / 2);
        jd.setVisible(true);
        // For a modal dialog setVisible returns only after it is closed, so disposing here
        // releases it, and the caller can then read the values it left in pub_var.
        jd.dispose();
    }

    /**
     * Full width and 95% of the screen height, centred.
     */
    void show_dlg(JDialog jd)
    {
        show_dlg(jd, 0, 0);
    }

    // keeps the size the dialog packed to
    void show_pack(JDialog jd)
    {
        // A dialog packed to 250 by 80 is shown at 300 by 100; a larger packed size is kept.
        show_dlg(jd, Math.max(jd.getWidth(), 300), Math.max(jd.getHeight(), 100));
    }

    // a kol / file / invoice number typed as text; blank or not a number gives 0
    static int kol_of(String s)
    {
        try
        {
            return Integer.parseInt(s.trim());
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    /** Asks the period into pub_var.rcvd / wrtd with get_2_date; false when it was left empty. */
    boolean get_dore()
    {
        // Both are cleared so that closing get_2_date without dates returns false.
        pub_var.rcvd = "";
        pub_var.wrtd = "";
        show_dlg(new get_2_date(inee, "", true, ""), 400, 100);
        return pub_var.rcvd.trim().length() != 0 && pub_var.wrtd.trim().length() != 0;
    }

    /** The trial balances read their period from pub_var.rcvdd / wrtdd. */
    boolean get_dore_traz()
    {
        if (!get_dore())
            return false;
        // Copied into the second pair so that the trial balance dialogs keep the period even if
        // another dialog later reuses rcvd and wrtd.
        pub_var.rcvdd = pub_var.rcvd;
        pub_var.wrtdd = pub_var.wrtd;
        return true;
    }

    /** yes: accounts with a zero balance are left out of the trial balance */
    boolean bi_sefr()
    {
        // if_chap is modal and leaves the yes or no reply in pub_var.answer, which is returned as
        // read.
        JDialog Conf_dlg = new date_tools.if_chap(inee, "Question", "حسابهای با مانده صفر نمایش داده نشود ؟", true, (pub_var.Scr_Size.width - 300) / 2, 230);
        Conf_dlg.setVisible(true);
        return pub_var.answer;
    }

    /** The kardex prompt (account, dates, warehouse); false when it was left with Esc. */
    boolean get_kardex(boolean has_bongah, int noe_kardex)
    {
        // kol_cod stays 0 when the prompt is left, and that is the false result. temp_int is reset
        // only when no warehouse is asked; otherwise the prompt fills it.
        pub_var.kol_cod = 0;
        if (!has_bongah) pub_var.temp_int = 0;
        show_pack(new date_tools.get_code_date_kala(inee, "", true, has_bongah, noe_kardex));
        return pub_var.kol_cod != 0;
    }

    /** Year and month into pub_var.rcvd / wrtd; false when left empty. */
    boolean get_sal_mah()
    {
        pub_var.rcvd = "";
        pub_var.wrtd = "";
        show_pack(new date_tools.get_sal_mah(inee, "تعیین دوره", true));
        return pub_var.rcvd.trim().length() != 0 && pub_var.wrtd.trim().length() != 0;
    }

    /**
     * emk4 / emk5: raises (jahat 1) or lowers (jahat -1) every sale unit price of hesab by the
     * percent typed, rounded as sazmande rounds them (format_forosh).
     */
    void fi_forosh(int jahat)
    {
        // Cleared first, so an untouched prompt gives a blank string, which fails to parse and
        // ends the method.
        pub_var.temp_str = "";
        show_dlg(new date_tools.get_string(inee, jahat > 0 ? "درصد افزایش فی فروش" : "درصد کاهش فی فروش", true), 400, 100);
        float dar;
        try
        {
            // remove_kama is applied before parsing; any text that still does not parse returns
            // without change.
            dar = Float.parseFloat(pub_var.remove_kama(pub_var.temp_str));
        }
        catch (Exception ex)
        {
            return;
        }
        // A zero percent would leave every price the same, so no update is sent.
        if (dar == 0)
            return;
        // format_forosh 0..6 gives 2..-4 digits, as in sazmande
        int presision = (pub_var.format_forosh >= 0 && pub_var.format_forosh <= 6) ? 2 - pub_var.format_forosh : 0;
        try
        {
            java.sql.PreparedStatement ps = pub_var.conn_data.prepareStatement(
                "update hesab set forosh=ROUND(forosh + (forosh*?)/100 , ?) where forosh<>0");
            ps.setFloat(1, dar * jahat);
            ps.setInt(2, presision);
            ps.executeUpdate();
            ps.close();
            // The update changes every qualifying row in one statement; a database error is shown
            // instead of the success message.
            JOptionPane.showMessageDialog(inee, "انجام شد");
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(inee, ex.getMessage());
        }
    }

    /**
     * asn3_8: for a new year, empties the tables whose single documents the other asn3 items
     * delete (vouchers and every kind of invoice), then sazmande resets the last numbers and the
     * stock from what is left.
     */
    void hazf_baraye_sal_jadid()
    {
        JDialog Conf_dlg = new date_tools.if_chap(inee, "Question", "تمامی اسناد و فاکتورهای این پرونده حذف گردد ؟", true, (pub_var.Scr_Size.width - 300) / 2, 230);
        Conf_dlg.setVisible(true);
        if (!pub_var.answer)
            return;
        // Tables are emptied in this order. The first failure stops the rest and also skips
        // sazmande, so only the tables before it are emptied.
        String[] jadval = {"asnad", "kharid", "forosh", "bkharid", "bforosh", "enteghal", "tolid", "kharid_kha"};
        try
        {
            for (int k = 0; k < jadval.length; k++)
                pub_var.stmt_data.execute("delete from " + jadval[k]);
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(inee, ex.getMessage());
            return;
        }
        // sazmande then works over the now-empty document tables.
        new sazmande();
    }

    /** emk10: settles every sales invoice from its received cheques (tasv_auto_forosh skips settled ones). */
    void tasv_hame_forosh()
    {
        // The wait dialog is not modal, and update paints it at once; the loop below runs on the
        // same thread, so it would not be repainted otherwise.
        JDialog jde = new please_wait(inee, "لطفا صبر کنید", false);
        jde.setVisible(true);
        jde.update(jde.getGraphics());
        try
        {
            // All invoice numbers are collected and the result set is closed before any settlement
            // runs.
            java.sql.ResultSet rs = pub_var.conn_data.createStatement().executeQuery("select distinct factno from forosh order by factno");
            java.util.ArrayList<Integer> fac = new java.util.ArrayList<Integer>();
            while (rs.next())
                fac.add(Integer.valueOf(rs.getInt(1)));
            rs.close();
            for (int k = 0; k < fac.size(); k++)
            {
                // The title shows the invoice number being settled, not its position, followed by
                // the total count of invoices.
                jde.setTitle(fac.get(k) + " / " + fac.size());
                new tasv_auto_forosh(fac.get(k).intValue());
            }
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(inee, ex.getMessage());
        }
        jde.dispose();
    }

    @Override
    protected void processWindowEvent (WindowEvent e)
    {
        // The superclass runs first so that registered window listeners still see the event.
        // Closing then goes through exit_proc, and activation gives the menu bar the focus.
        super.processWindowEvent(e);
        switch ( e.getID() )
        {
            case WindowEvent.WINDOW_CLOSING:

                exit_proc() ;

            break ;
            case WindowEvent.WINDOW_ACTIVATED:

                jmb.requestFocus(true) ;
                break ;
                }
}
   @Override
    public void paint (Graphics g)
    {
        super.paint(g);
        Graphics2D grr=(Graphics2D)g;
        grr.setFont(new Font("Curier",Font.PLAIN,17));
        grr.setColor(Color.white);
    }
//------------------------------------------------------------------
    static String substr(String in,int beg,int tol)
    {
        // One-based start and a length: substr("1234-5678", 6, 4) gives "5678". A range past the
        // end of the string throws StringIndexOutOfBoundsException.
        return in.substring(beg-1,beg+tol-1);
    }
//------------------------------------------------------------------
    private static String sql_text(String in)
    {
        if (in == null) return "";
        // Doubles each backslash and each single quote for use inside a quoted SQL literal: a'b\c
        // becomes a''b\\c, and null becomes an empty string.
        return in.replace("\\", "\\\\").replace("'", "''");
    }
// **********************************************************************************************
    private boolean read_from_forosh(QueryDataSet qds_forosh)
    {
        boolean yaft=false,
                javab=true;
        int     all=0,cur=0;
        int     x=(Toolkit.getDefaultToolkit().getScreenSize().width-400)/2;
//
        JDialog jd=new get_code(inee, "کد معین کالا", true);
            jd.setSize(400,100);
            jd.setLocation(x,300);
            jd.setVisible(true);
            // The code is read right after the modal get_code closes; it is not cleared first, so
            // it holds whatever temp_str last held.
            String j=pub_var.temp_str;
//----------------------------------------
                JDialog jdx = new get_2_date(inee, "", true, pub_var.substr(pub_var.date_roz,3,6)+"01");
                jdx.setSize(400,100);
                jdx.setLocation((pub_var.Scr_Size.width - 400) / 2, (pub_var.Scr_Size.height - 100) / 2);
                jdx.setVisible(true);
                inee.update(inee.getGraphics());
//---please wait--show--------------------------------------------
        JDialog jde =new please_wait(inee, "لطفا صبر کنید", false);
                jde.setVisible(true);
                jde.update(jde.getGraphics());

            // A code of ten characters or fewer skips all counting and makes the method return
            // false. A longer code is cut to its first ten characters, which are compared with the
            // first ten of kala_hes.
            if (j.trim().length()>10)
            {
                 //----- انتخاب کالاهای حسابی ایی کدشان ستون موردنظر::::::::::::::::::
                  j= pub_var.substr(j,1,10);
              QueryDataSet qds_hes=new QueryDataSet();
              QueryDataSet qds_ostanha=new QueryDataSet();
               //--ostanha ra khafeh va tedad ra sefr mikonim:::
              pub_var.query(qds_ostanha,"select *  from ostan");
                qds_ostanha.open();
                // Marks the first column as the row key that saveChanges uses to write the changed
                // rows back.
                qds_ostanha.setRowId(qds_ostanha.getColumn(0).getColumnName(), true);
                while (qds_ostanha.inBounds())
                {
                  // Every province starts from zero, so each run counts only the chosen goods and
                  // period.
                  qds_ostanha.setBigDecimal("tedad",BigDecimal.ZERO );
                  qds_ostanha.setBigDecimal("mablagh",BigDecimal.ZERO );
                    qds_ostanha.next();
                }
              //----forosh: first 10 characters of kala_hes, within the date range
                pub_var.query(qds_forosh,"select  saheb_hes ,tedad ,mablagh ,maghsad ,visit_hes ,visit_nam ,saheb_hes ,saheb_nam ,factno from forosh  where  substring(kala_hes from 1 for 10)='"+sql_text(j)+"' AND (factdate>='"+sql_text(pub_var.rcvd)+"' AND factdate<='"+sql_text(pub_var.wrtd)+"')");
                qds_forosh.open();
                qds_forosh.setRowId("factno", true);
                // The row count drives the progress text of the wait dialog, shown as cur From
                // all.
                all = qds_forosh.rowCount();
               int kol=0,moi=0;
               BigDecimal ted=BigDecimal.ZERO,mab=BigDecimal.ZERO;
               String ostan="";
                while (qds_forosh.inBounds())
                {
                    jde.setTitle(++ cur +" From "+ all );
                    jde.update(jde.getGraphics());
                    // kol and moin are read from fixed slices of saheb_hes. A slice that is not a
                    // number throws NumberFormatException out of this method.
                    kol=Integer.parseInt(pub_var.substr(qds_forosh.getString("saheb_hes"),1,4).trim());
                    moi=Integer.parseInt(pub_var.substr(qds_forosh.getString("saheb_hes"),6,4).trim());
                         ted=qds_forosh.getBigDecimal("tedad");
                         mab=qds_forosh.getBigDecimal("mablagh");
                    //-----maghsad ro az hesab entekhab mikonim;
                    pub_var.query(qds_hes,"select ostan from hesab where kol="+kol+" AND moin="+moi+" AND taf=0");
                    qds_hes.open();
                    qds_hes.setRowId(qds_hes.getColumn(0).getColumnName(), true);
                  // A sale whose customer account is not found is not counted toward any province.
                  if (qds_hes.rowCount()!=0)
                  {
                     ostan=qds_hes.getString("ostan").trim();
                     qds_forosh.setString("maghsad",ostan );

                     yaft=false;
                     qds_ostanha.first();
                     while (qds_ostanha.inBounds())
                     {
                      // The comparison trims the province name and ignores letter case, so Tehran
                      // and TEHRAN count as one province.
                      if (qds_ostanha.getString("name").trim().compareToIgnoreCase(ostan)==0 )
                      {
                        qds_ostanha.setBigDecimal("tedad",qds_ostanha.getBigDecimal("tedad").add(ted));
                        qds_ostanha.setBigDecimal("mablagh",qds_ostanha.getBigDecimal("mablagh").add(mab));
                        yaft=true;
                        break;
                      }
                      qds_ostanha.next();
                     }
                     if ( ! yaft)
                     {
                         // not found: add to the first province
                         qds_ostanha.first();
                         qds_ostanha.setBigDecimal("tedad",qds_ostanha.getBigDecimal("tedad").add(ted));
                        qds_ostanha.setBigDecimal("mablagh",qds_ostanha.getBigDecimal("mablagh").add(mab));
                     }

                  }
                  // Cancelling first drops any pending edit before the per-row query is closed and
                  // reused for the next sale.
                  qds_hes.cancel();;
                  qds_hes.close();

                  qds_forosh.next();
                }
//------   kasri a ro beshoomarim
                     qds_ostanha.first();
                     while (qds_ostanha.inBounds())
                     {
                         // Example: barname 100 and tedad 70 give kasri 30, while tedad 120 gives
                         // -20.
                         qds_ostanha.setBigDecimal("kasri",qds_ostanha.getBigDecimal("barname").add(qds_ostanha.getBigDecimal("tedad").negate()));
                         qds_ostanha.next();
                     }



                  // Saves the counts, amounts and kasri of every province in one call; the changed
                  // maghsad values stay only in qds_forosh.
                  qds_ostanha.saveChanges();
                  qds_ostanha.close();

           }
            else
            {
               javab=false;
            }
            jde.dispose();
            return  javab;
    }
//--------------------------------------------------------------------------
    synchronized void exit_proc()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int i=screenSize.width,
            j=screenSize.height;
        while( (i>=0) && (j>=0) )
        {
            try
            {
                Thread.sleep(1);
            }
            catch(InterruptedException ex){}
            setSize(i,j);
            i-=30;j-=30;
        }
        while( i>=0 )
        {
            setSize(i,j);
            i-=30;
        }
        // pub_var.close_all runs before System.exit, so everything it closes is closed before the
        // program ends.
        pub_var.close_all();
        System.gc();
        System.exit(0);
    }
//====================================
    void write_last_imgx()
    {
        QueryDataSet queryDataSet1;

        queryDataSet1 = new QueryDataSet();
        query(queryDataSet1,"select * from shomareh");
        queryDataSet1.open();
        queryDataSet1.setRowId( queryDataSet1.getColumn(0).getColumnName(), true );
        queryDataSet1.first();
        queryDataSet1.setString("IMAGE_NAME",imgx.trim());
        queryDataSet1.saveChanges();
        queryDataSet1.close();
        queryDataSet1=null;
    }
//==============================================
    void query(QueryDataSet queryDataSet1,String qu)
    {
        queryDataSet1.setQuery(new QueryDescriptor(pub_var.database_data,  qu, true));
    }
//-----------------------------------------------------------------
    private void server_connection()
    {
          JDialog pw=null;
          pw=new please_wait(null," Read Connection Data ", false);
          pw.setVisible(true);
          pw.update(pw.getGraphics());
          try
          {
            FileInputStream servernam = new FileInputStream(pub_var.source_path+"/install/server_name.txt");
            FileInputStream dbpath = new FileInputStream(pub_var.source_path+"/install/server_db_path.txt");
            FileInputStream dbuser = new FileInputStream(pub_var.source_path+"/install/server_user_name.txt");
            FileInputStream dbpass = new FileInputStream(pub_var.source_path+"/install/server_password.txt");
            FileInputStream dbport = new FileInputStream(pub_var.source_path+"/install/server_port.txt");
            FileInputStream db_server = new FileInputStream(pub_var.source_path+"/install/other_server.txt");

            int temp=0;
            String res="";

            while ((temp = servernam.read())!= -1)res += (char)temp;
            servernam.close();
            pub_var.Db_Server_name=res;

            temp=0;
            res="";
            while ((temp = dbpath.read())!= -1)res += (char)temp;
            dbpath.close();
            pub_var.Db_path=res;

            temp=0;
            res="";
            while ((temp = dbuser.read())!= -1)res += (char)temp;
            dbuser.close();
            pub_var.Db_username=res;

            temp=0;
            res="";
            while ((temp = dbpass.read())!= -1)res += (char)temp;
            dbpass.close();
            pub_var.Db_password=res;

            temp=0;
            res="";
            while ((temp = dbport.read())!= -1)res += (char)temp;
            dbport.close();
            pub_var.Db_port_no=res;


            temp=0;
            res="";
            while ((temp = db_server.read())!= -1)res += (char)temp;
            db_server.close();
            pub_var.Db_Server_movazat=res;

           }
           catch (Exception ex)
           {
               JOptionPane.showMessageDialog(null,"فولدر Install   را از سی دی نصب مجددا کپی نمائید");
               pub_var.close_all();
               System.exit(0);
           }
	     // Same wait dialog, retitled for the connection step.
	     pw.setTitle("  Conn_root with Server  ");
	try
	{

            Class.forName(pub_var.DRIVER);
            pub_var.parvande_url = "jdbc:mysql://"+pub_var.Db_Server_name+":"+pub_var.Db_port_no+"/parvandeh";
            pub_var.conn_root = DriverManager.getConnection(pub_var.parvande_url,pub_var.Db_username, pub_var.Db_password);
            // The root statement is forward-only and read-only; auto-commit makes each statement
            // on this connection take effect at once.
            pub_var.stmt_root=pub_var.conn_root.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            pub_var.conn_root.setAutoCommit(true);

	 }
         catch (Exception ex)
	 {
          // A failed connection shows the driver's message, closes what is open and ends the
          // program.
          JOptionPane.showMessageDialog(null,"server_conn  "+ex.getMessage());
          pub_var.close_all();
          System.exit(0);
        }
        pw.dispose();
    }
//--------------------------------------------------------------------
    void select_parvandeh()
    {
     int x=(pub_var.Scr_Size.width-400)/2;int y=(pub_var.Scr_Size.height-550)/2;
     JDialog jd= new sherk_nam(inee," ",true,false);
     jd.setTitle("تعریف و انتخاب پرونده");
     jd.setSize(new Dimension(400,550));
     jd.setLocation(x,y);
     jd.setVisible(true);
     jmb.doLayout();
    }
//-----------------------------------------
    public void read_parameter()
    {
        QueryDataSet qds_para=new QueryDataSet ();
        query(qds_para,"select * from parameters");
        qds_para.open();
        qds_para.setRowId( qds_para.getColumn(0).getColumnName(), true );
        qds_para.first();
        try
        {
            pub_var.daramad_arzesh=qds_para.getString("ashkhas");

            // A value of four characters or more keeps its first four characters, such as 0110
            // from 0110-0001; a shorter one becomes four spaces, which kol_of later turns into 0.
            pub_var.kala_goshaye= (qds_para.getString("kala_goshayesh").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_goshayesh"),1,4)): "    ";
            pub_var.avarez= qds_para.getString("avarez");
            pub_var.kala_varedat= (qds_para.getString("kala_varedat").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_varedat"),1,4)):"    ";
            pub_var.takhfif_kh= (qds_para.getString("takhfif_kh").trim().length()>=4) ? (frame1.substr(qds_para.getString("takhfif_kh"),1,4)):"    ";
            pub_var.kala_varedat_2_last= (qds_para.getString("kala_varedat_2_last").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_varedat_2_last"),1,4)):"    ";
            pub_var.kala_varedat_x_last= (qds_para.getString("kala_varedat_x_last").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_varedat_x_last"),1,4)):"    ";
            pub_var.kala_varedat_y_last= (qds_para.getString("kala_varedat_y_last").trim().length()>=4) ? (frame1.substr(qds_para.getString("kala_varedat_y_last"),1,4)):"    ";
            pub_var.kala= (qds_para.getString("kalaha").trim().length()>=4) ? (frame1.substr(qds_para.getString("kalaha"),1,4)):"    ";
            pub_var.vaseteh= (qds_para.getString("vasete").trim().length()>=4) ? (frame1.substr(qds_para.getString("vasete"),1,4)):"    ";
            pub_var.asnad_dar= qds_para.getString("asnad_dar");
            pub_var.asnad_par= qds_para.getString("asnad_par");
            pub_var.nazd_bank= qds_para.getString("nazd_bank");
            pub_var.bank= qds_para.getString("bank");
            pub_var.chk_bar= qds_para.getString("chk_bar");
            pub_var.sandogh= qds_para.getString("sandogh");
            pub_var.takhfif_fo= qds_para.getString("takhfif_fo");
            pub_var.dar_sod= qds_para.getString("dar_sod");
          pub_var.sodor_sanad=  (qds_para.getBoolean("sodor_sanad"));
          pub_var.multy_anbar =   (qds_para.getBoolean("multy_anbar"));
            pub_var.tolid_sanaty =   (qds_para.getBoolean("tolid_sanaty"));
          // issu_sanad reads this flag: when true the counter side goes on one line with the
          // invoice total, and when false each item gets its own line.
          pub_var.multy_sanad=  (qds_para.getBoolean("form_sanad"));
          pub_var.noe_fi_kharid=   (qds_para.getInt("noe_fi"));
          pub_var.format_forosh=   (qds_para.getInt("format_forosh"));
            pub_var.dar_avarez =  qds_para.getString("dar_avarez");
            pub_var.hazine_hogog =  qds_para.getString("hazine_hogog");
            pub_var.mojodi_aval= qds_para.getString("aval_dore");
            pub_var.kol_ha_bed= qds_para.getString("kol_ha");
            pub_var.prevent_kol= qds_para.getString("prevent_kol");
            pub_var.show_ine_kolha= "";
            // noe_tarykh 0 selects the Persian calendar; any other value selects the other date
            // class in start_parvandeh.
            pub_var.persian =  (qds_para.getInt("noe_tarykh")==0);
            pub_var.noe_printer =  (qds_para.getInt("noe_printer"));
            pub_var.mazrae = (qds_para.getInt("mazrae"));
            pub_var.test_of_pardakht_cheq_no = (qds_para.getInt("baravat_par_chk_no"));
            pub_var.noe_tarkhis = (qds_para.getInt("noe_tarkhis"));
            pub_var.kharidar_hhes = (qds_para.getString("kharidar_c"));
            pub_var.forosh_hhes = (qds_para.getString("forosh_c"));
            pub_var.adr_for = (qds_para.getString("adr"));
            pub_var.tel_for = (qds_para.getString("tel"));
            pub_var.customer_yekta = (qds_para.getString("commer"));
            pub_var.customer_url = (qds_para.getString("tax_ir"));
            pub_var.tozihat = (qds_para.getString("tozihat"));
            pub_var.shenase = (qds_para.getString("shenase"));
            // The year, month and day are cut from fixed positions of date_milady_in_first_noroz.
            // A value that does not parse throws and stops here, and these are the last fields
            // copied.
            pub_var.sale_milady = Integer.parseInt(pub_var.substr(qds_para.getString("date_milady_in_first_noroz"),1,4).trim());
            pub_var.mahe_milady = Integer.parseInt(pub_var.substr(qds_para.getString("date_milady_in_first_noroz"),6,2).trim());
            pub_var.roze_milady = Integer.parseInt(pub_var.substr(qds_para.getString("date_milady_in_first_noroz"),9,2).trim());



        }
        catch( Exception ex)
        {
       		JOptionPane.showMessageDialog(null,ex.getMessage());
        }
        // The dataset is closed even after a failure, because the exception is caught above.
        qds_para.close();
    }
//========================================
    void read_last_imgx()
    {
        QueryDataSet queryDataSet1;

        queryDataSet1 = new QueryDataSet();
        query(queryDataSet1,"select * from shomareh");
        queryDataSet1.open();
        queryDataSet1.setRowId( queryDataSet1.getColumn(0).getColumnName(), true );
        queryDataSet1.first();
        imgx= queryDataSet1.getString("IMAGE_NAME");
        queryDataSet1.close();
        queryDataSet1=null;
    }
//==============================================
    void sel_aks()
    {
      	final JFileChooser chooser=new JFileChooser( pub_var.source_path+"/Background");
        main_pan.add(chooser , BorderLayout.CENTER );
        chooser.setFileHidingEnabled(true);
        int returnVal=chooser.showOpenDialog(matn);
        if(returnVal==JFileChooser.APPROVE_OPTION)
        {
            try 
            {
                // If the canonical path cannot be built, imgx keeps its old value, and that old
                // value is written back.
                imgx=chooser.getSelectedFile().getCanonicalPath();
            } 
            catch (IOException ex) {}
            write_last_imgx();
        }
        else  imgx = "";
    }
//========================================================
    private void alter_table()
    {
    }
//-----------------------------------------------------------
    private String get_fiest_date_in_asnad()
    {
        String javab="1000/01/01";
        QueryDataSet qds_date =new QueryDataSet();
        pub_var.query(qds_date,"select distinct tarykh from asnad order by tarykh");
        qds_date.open();
        qds_date.setRowId( qds_date.getColumn(0).getColumnName(), true );
        qds_date.first();
        if (qds_date.rowCount()>=1)
        {
         javab=qds_date.getString("tarykh");   
        }        
        qds_date.close();
        return javab;
    }
//-----------------------------------------------------------
    private String get_last_date_in_asnad()
    {
        String javab="1399/12/30";
        QueryDataSet qds_date =new QueryDataSet();
        pub_var.query(qds_date,"select distinct tarykh from asnad order by tarykh");
        qds_date.open();
        qds_date.setRowId( qds_date.getColumn(0).getColumnName(), true );
        if (qds_date.rowCount()>=1)
        {
         qds_date.last();
         javab=qds_date.getString("tarykh");   
        }        
        qds_date.close();
        return javab;
    }
//-----------------------------------------------------------
    private void Test_USB_Lock()
    {
     boolean javab=false;
    }
//====================================
    void fill_o_mojodi()
    {
      //-- hameh ra ba sharayet sefr kardim::::::
//---please wait--show--------------------------------------------
        JDialog jde =new please_wait(inee, "لطفا صبر کنید", false);
                jde.setVisible(true);
                jde.update(jde.getGraphics());
            QueryDataSet  qds_moj = new QueryDataSet();
           try
           {
               // Every account is cleared first, so only the accounts marked below end with 1.
               pub_var.stmt_data.execute("update hesab set o_mojodi=0");
               pub_var.query(qds_moj, "select  kala_hes , tedad from moj_bon where tedad<>0 order by kala_hes");
               qds_moj.open();
               // The query sorts by kala_hes, so all rows of one account are next to each other
               // and the inner loop can treat them as one group.
               qds_moj.setRowId(qds_moj.getColumn(0).getColumnName(), true);

               float jam = 0f;
               String hes = "";
                int k=0, m=0, t=0;
                boolean sw;
                if (qds_moj.rowCount()!=0)
                {
                    while (qds_moj.inBounds())
                   {
                              hes = qds_moj.getString("kala_hes");
                              // kol, moin and taf come from fixed slices of kala_hes; a slice that
                              // is not a number throws and ends the whole pass through the catch
                              // below.
                              k = Integer.parseInt(pub_var.substr(hes, 1, 4).trim());
                              m = Integer.parseInt(pub_var.substr(hes, 6, 4).trim());
                              t = Integer.parseInt(pub_var.substr(hes, 11, 4).trim());
                        //---------------------
                        jam=0f;sw=false;
                         // Consumes every row of the current account and leaves the cursor on the
                         // first row of the next one, so the outer loop does not call next itself.
                         while (qds_moj.inBounds() && (hes.compareToIgnoreCase (qds_moj.getString("kala_hes")) == 0))
                         {
                             // Any nonzero quantity, fractional too, sets sw.
                             if (qds_moj.getBigDecimal("tedad").signum() != 0) sw=true;
                            jam += qds_moj.getBigDecimal("tedad").floatValue();
                            qds_moj.next();
                         }

                               //---
                        jde.update(jde.getGraphics());
                        // Example: rows of +5 and -5 sum to 0, but sw is true, so the account is
                        // still marked.
                        if ( (jam != 0 )  || ( (jam == 0) && sw) ) //---jam=0 ama tedad 1 ba--2 ta positive va manfi
                        {
                                   pub_var.stmt_data.execute("update hesab set o_mojodi=1  where kol="+k+" AND moin="+m+" AND taf="+t);


                       }

                      //---------end of hes
                                       }
                                      //------
                  }

                  qds_moj.close();
                  //------

          }
          catch (Exception ee1)
          {
            JOptionPane.showMessageDialog(inee,"in fill_o_mojodi --> "+ee1.getMessage());
          }
                  jde.dispose();
     }

/**
 * Prepares invoice rows for posting. It computes mablagh as tedad times fi and drops rows whose
 * whole quantity or whole price is 0. It deletes the old voucher, renumbers the rows with a fresh
 * number from def_sanad_fact_check_no, posts them through issu_sanad and saves the dataset. Each
 * step reports its own failure and the next step still runs.
 */
void end_sabt(QueryDataSet queryDataSet1,int noe){
  boolean test=true;
  if (test){
    try {
      boolean sw=false;
      queryDataSet1.first();
      while (queryDataSet1.inBounds()){
         // Example: tedad 3 and fi 1500 give mablagh 4500. A tedad of 0.5 has a whole part of 0,
         // so that row is deleted.
         if(queryDataSet1.getBigDecimal("tedad").intValue()!=0 && queryDataSet1.getBigDecimal("fi").intValue()!=0)
         {
            queryDataSet1.setBigDecimal("mablagh",queryDataSet1.getBigDecimal("tedad").multiply(queryDataSet1.getBigDecimal("fi")));
            // deleteRow already moves the cursor to the following row, which is why next is called
            // only on the branch that keeps the row.
            queryDataSet1.next();
         }
         else
           queryDataSet1.deleteRow();
      }
    } catch (Exception efor) {JOptionPane.showMessageDialog(inee,efor.getMessage());}
    try {
       // The old voucher is removed by the number read from the dataset's current row before it is
       // renumbered.
       delet_sanadno(queryDataSet1.getInt("sanadno"));
    } catch (Exception efor) {JOptionPane.showMessageDialog(inee,"   "+efor.getMessage()+"سند قبلی حذف نشد");}
    // Every remaining row gets the same new voucher number, and issu_sanad then reads it from the
    // first row.
    int current_snno=new def_sanad_fact_check_no().def_sanadno();

    queryDataSet1.first();
    while (queryDataSet1.inBounds()){
      queryDataSet1.setInt("sanadno",current_snno);
      queryDataSet1.next();
    }
    try {
       issu_sanad(queryDataSet1,noe);
    } catch (Exception efor) {JOptionPane.showMessageDialog(inee,"   "+efor.getMessage()+"قسمت ثبت سند مشکل دارد");}
  }//test
  try{
     queryDataSet1.saveChanges();
  } catch (Exception efor) {JOptionPane.showMessageDialog(inee,"   "+efor.getMessage()+"قسمت ثبت کامیت مشکل دارد");}
}

  /**
   * Deletes every asnad line of one voucher number; any error is ignored, and the caller carries
   * on.
   */
  private void delet_sanadno(int snno){
    try{
       pub_var.stmt_data.execute("delete from asnad where sanadno="+snno);
    } catch (Exception e) {}
  }

  /**
   * Asks for the opening head code with get_code and returns whatever temp_str holds once the
   * modal dialog closes.
   */
  private String get_sarfasl_eftetahiye(){
    String javab="";
      int x;
      x = (Toolkit.getDefaultToolkit().getScreenSize().width-400);
      x=x/2;

      JDialog jd = new get_code(null,"کد سرفصل افتتاحیه",true);
      jd.setSize(400,100);
      jd.setLocation(x,300);
      jd.setVisible(true);
      javab=pub_var.temp_str;
    return(javab);

  }

  /**
   * Writes a voucher into asnad from invoice rows. First comes one line per item on kala_hes,
   * credited when noe is 1 and debited otherwise. Then come the counter lines on saheb_hes with
   * the opposite sides, one per item or one total line depending on multy_sanad. A nonzero takhfif
   * adds the discount lines. Article numbers start at 1 and go up by one per line.
   */
  private void issu_sanad(QueryDataSet queryDataSet1,int noe){
        QueryDataSet qds_asnad=new QueryDataSet();
        code_pars cod_pars=new code_pars();
        NumberFormat nf;
        nf = NumberFormat.getInstance();
        pub_var.query(qds_asnad,
             "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name "+
             ",taf_name ,sanadno ,tarykh ,articlno ,user_nam ,user_date  "+
             "from asnad "+
             " where sanadno=99999 ");
        qds_asnad.open();
        qds_asnad.setRowId("sanadno",true);
        String sx="";
        float ar=1;
        JTextField tsh=new JTextField();
        tsh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        String shakhs_code="",shakhs_name="";
        queryDataSet1.first();
        // All lines take the voucher number of the first row, which end_sabt has already set on
        // every row.
        int snno=queryDataSet1.getInt("sanadno");

        queryDataSet1.first();
        while (queryDataSet1.inBounds()){
         qds_asnad.last();
         // insertRow(false) adds the new row after the current one, so moving to the last row
         // first appends each line in article order.
         qds_asnad.insertRow(false);

         if(noe==1)
         {
          qds_asnad.setBigDecimal("mab_bed",BigDecimal.valueOf(0));
          qds_asnad.setBigDecimal("mab_bes",queryDataSet1.getBigDecimal("mablagh"));
         }
         else
         {
          qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
          qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
         }
         qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
         qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
         // cod_to_name leaves the kol, moin and taf names in pub_var.kol_nam, moin_nam and
         // taf_nam, and the next three lines copy them into the line.
         cod_pars.cod_to_name( queryDataSet1.getString("kala_hes"));
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name",pub_var.moin_nam);
         qds_asnad.setString("taf_name",pub_var.taf_nam);
         qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno",ar);
         qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
         if(noe==1)
         tsh.setText("فروش به "+pub_var.rdjst(queryDataSet1.getString("saheb_nam"))+" "+
           " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "+pub_var.vahed+" "+
         "فی"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()+" ف"+"="+queryDataSet1.getInt("factno"));
         else
         tsh.setText(" ب فروش "+pub_var.rdjst(queryDataSet1.getString("saheb_nam"))+" "+
           " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "+pub_var.vahed+" "+
         "فی"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()+" ب ف"+"="+queryDataSet1.getInt("factno"));

         tsh.setText(pub_var.rdjst(tsh.getText()));
         qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
         qds_asnad.setString("user_nam", pub_var.user_name);
         // user_date keeps only the first ten characters of date_roz.
         qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
         ar++;
         queryDataSet1.next();
      }
      //مبلغ فاكتور
      queryDataSet1.first();
      // One counter line per item when multy_sanad is false, otherwise a single line for the whole
      // invoice below.
      if(!pub_var.multy_sanad)
      {
         while (queryDataSet1.inBounds()){
           qds_asnad.last();
           qds_asnad.insertRow(false);
           if(noe==1)
           {
            qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("mablagh"));
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
           }
           else
           {
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
            qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("mablagh"));
           }
           qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
           cod_pars.cod_to_name( queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("kol_name", pub_var.kol_nam);
           qds_asnad.setString("moin_name",pub_var.moin_nam);
           qds_asnad.setString("taf_name",pub_var.taf_nam);
           qds_asnad.setInt("sanadno",snno);
           qds_asnad.setFloat("articlno",ar);
           qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
           cod_pars.cod_to_name( queryDataSet1.getString("kala_hes"));
           if(noe==1)
            tsh.setText("خرید "+pub_var.rdjst(queryDataSet1.getString("kala_nam"))+
              " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "+pub_var.vahed+" "+
             "فی"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()+" ف"+"="+queryDataSet1.getInt("factno"));
           else
            tsh.setText("ب خرید "+pub_var.rdjst(queryDataSet1.getString("kala_nam"))+
             " مقدار "+nf.format(queryDataSet1.getBigDecimal("tedad")).trim()+" "+pub_var.vahed+" "+
             "فی"+" "+nf.format(queryDataSet1.getBigDecimal("fi")).trim()+" ب ف"+"="+queryDataSet1.getInt("factno"));
           tsh.setText(pub_var.rdjst(tsh.getText()));
           qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
           qds_asnad.setString("user_nam", pub_var.user_name);
           qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
           ar++;
           queryDataSet1.next();
         }
       }
       else //يك خط
       {
           qds_asnad.last();
           qds_asnad.insertRow(false);
           if(noe==1)
           {
            // The single line carries tot_mab from the current row, which is the first row after
            // the first() call above.
            qds_asnad.setBigDecimal("mab_bed", queryDataSet1.getBigDecimal("tot_mab"));
            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
           }
           else
           {
            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
            qds_asnad.setBigDecimal("mab_bes", queryDataSet1.getBigDecimal("tot_mab"));
           }
           qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
           cod_pars.cod_to_name( queryDataSet1.getString("saheb_hes"));
           qds_asnad.setString("kol_name", pub_var.kol_nam);
           qds_asnad.setString("moin_name",pub_var.moin_nam);
           qds_asnad.setString("taf_name",pub_var.taf_nam);
           qds_asnad.setInt("sanadno",snno);
           qds_asnad.setFloat("articlno",ar);
           qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
           cod_pars.cod_to_name( queryDataSet1.getString("kala_hes"));
           if(noe==1)
            tsh.setText("خرید طی فاکتور شماره  " +queryDataSet1.getInt("factno"));
           else
            tsh.setText("برگشت از خرید طی فاکتور  شماره  " +queryDataSet1.getInt("factno"));
           qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
           qds_asnad.setString("user_nam", pub_var.user_name);
           qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
           ar++;
       }
       // Accounting of takhfif
       float tt=0;
       // Discount lines are added only when takhfif on the current row is nonzero and the invoice
       // has at least one row.
       if(queryDataSet1.getBigDecimal("takhfif").floatValue()!=0.0 &&
          queryDataSet1.getBigDecimal("takhfif").floatValue()!=0.0 && queryDataSet1.rowCount()>=1){

         if(noe==1)
         tsh.setText("تخفیف فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
         else
         tsh.setText("تخفیف فاکتور برگشت از فروش شماره "+queryDataSet1.getInt("factno"));
         qds_asnad.last();
         qds_asnad.insertRow(false);

         if(noe==1)
         {
          qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
          qds_asnad.setBigDecimal("mab_bes",  queryDataSet1.getBigDecimal("takhfif"));
         }
         else
         {
          qds_asnad.setBigDecimal("mab_bed",   queryDataSet1.getBigDecimal("takhfif"));
          qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
         }
         // The discount total goes on the customer's account, on the side opposite to the item
         // discount lines that follow.
         qds_asnad.setString("hesabno", queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("hes_name", queryDataSet1.getString("saheb_nam"));
         cod_pars.cod_to_name( queryDataSet1.getString("saheb_hes"));
         qds_asnad.setString("kol_name", pub_var.kol_nam);
         qds_asnad.setString("moin_name",pub_var.moin_nam);
         qds_asnad.setString("taf_name",pub_var.taf_nam);
         qds_asnad.setInt("sanadno",snno);
         qds_asnad.setFloat("articlno",ar);
         qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
         qds_asnad.setString("sharh", pub_var.fit_to_100(tsh.getText()));
         qds_asnad.setString("user_nam", pub_var.user_name);
         qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
         ar++;
         BigDecimal tafazol=new BigDecimal(0);
         queryDataSet1.first();
         int ttt=0;
         // discount per unit, spread over the items by quantity
         tt=Float.parseFloat(pub_var.remove_kama(queryDataSet1.getBigDecimal("takhfif").toString().trim()))/
           Float.parseFloat(pub_var.remove_kama(queryDataSet1.getBigDecimal("tot_ted").toString().trim()));

         while (queryDataSet1.inBounds()){
             if(noe==1)
             tsh.setText("تخفیف فاکتور فروش شماره "+queryDataSet1.getInt("factno"));
             else
             tsh.setText("تخفیف فاکتور برگشت از فروش شماره "+queryDataSet1.getInt("factno"));
             qds_asnad.last();
             qds_asnad.insertRow(false);
             // Each item's share is tedad times the per-unit discount, truncated to a whole
             // number. With the example above, quantities of 1 and 2 get 33 and 66.
             ttt=new BigDecimal(queryDataSet1.getBigDecimal("tedad").multiply(new BigDecimal(tt+"")).intValue()+"").
                intValue();

             if(noe==1)
             {
              qds_asnad.setBigDecimal("mab_bed", new BigDecimal(ttt));
              qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
             }
             else
             {
              qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
              qds_asnad.setBigDecimal("mab_bes", new BigDecimal(ttt));
             }
             // This sums the discount shares of the item lines, so the remainder can be worked out
             // after the loop.
             tafazol= tafazol.add(new BigDecimal(ttt));
             cod_pars.cod_to_name( queryDataSet1.getString("kala_hes"));
             qds_asnad.setString("hesabno", queryDataSet1.getString("kala_hes"));
             qds_asnad.setString("hes_name", queryDataSet1.getString("kala_nam"));
             qds_asnad.setString("kol_name", pub_var.kol_nam);
             qds_asnad.setString("moin_name",pub_var.moin_nam);
             qds_asnad.setString("taf_name",pub_var.taf_nam);
             qds_asnad.setInt("sanadno",snno);
             qds_asnad.setFloat("articlno",ar);
             qds_asnad.setString("tarykh",queryDataSet1.getString("factdate"));
             qds_asnad.setString("sharh",pub_var.fit_to_100(tsh.getText()));
             qds_asnad.setString("user_nam", pub_var.user_name);
             qds_asnad.setString("user_date", substr(pub_var.date_roz,1,10));
             ar++;
             queryDataSet1.next();
         }
          // the rounding remainder goes to the last row
          tafazol= new BigDecimal(pub_var.remove_kama(queryDataSet1.getBigDecimal("takhfif").toString().trim())).add(tafazol.negate());
          if (tafazol.longValue()!=0)
          {
            qds_asnad.last();
            // last() is the final line inserted by the loop, so the remainder is added to that
            // line's share.
            String sotun = (noe==1) ? "mab_bed" : "mab_bes";
            qds_asnad.setBigDecimal(sotun, qds_asnad.getBigDecimal(sotun).add(tafazol));
          }
      }
      // Registers a listener on this frame that calls close_all when the frame is closing or
      // closed; each call of issu_sanad adds one more listener.
      addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e) {
          try
          {
            pub_var.close_all();
          }
          catch (Exception ex) {JOptionPane.showMessageDialog(null,"nashod");}
        }
        public void windowClosed(WindowEvent e) {
          try
          {
            pub_var.close_all();
          }
          catch (Exception ex) {JOptionPane.showMessageDialog(null,"nashod");}
        }
       }
      );
      // All the lines built above are written to asnad in one saveChanges call.
      qds_asnad.saveChanges();
      qds_asnad.close();
   }

    /**
     * Shrinks an icon to fit inside w by h, keeping proportions, and never enlarges it. Example:
     * 2000 by 1000 into 1366 by 618 first becomes 1366 by 683, then is cut to 618 high with width
     * 2000*618/1000 = 1236.
     */
    public ImageIcon scaleImage(ImageIcon icon, int w, int h) {
    int nw = icon.getIconWidth(); 
    int nh = icon.getIconHeight();

    if(icon.getIconWidth() > w) {
      nw = w;
      nh = (nw * icon.getIconHeight()) / icon.getIconWidth();
    }

    if(nh > h) {
      nh = h;
      nw = (icon.getIconWidth() * nh) / icon.getIconHeight();
    }

    return new ImageIcon(icon.getImage().getScaledInstance(nw,  
nh,
                                                            
Image.SCALE_DEFAULT));
    }

  /**
   * Tries a fixed list of install paths for the spreadsheet program and opens the file with it,
   * without waiting for it to finish.
   */
  private void show_file(String fileName)
  {
    String wordPadExecutable = "";
    String office14x86="C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
    String office15x86="C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
    String office16x86="C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
    String root15x86="C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
    String root16x86="C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
    String root19x86="C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
    String office15="C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
    String office16="C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
    String office19="C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
    String root15="C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
    String root16="C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";

    File office14x86File = new File(office14x86);
    File office15x86File = new File(office15x86);
    File office16x86File = new File(office16x86);
    File root15x86File = new File(root15x86);
    File root16x86File = new File(root16x86);
    File root19x86File = new File(root19x86);
    File office15File = new File(office15);
    File office16File = new File(office16);
    File office19File = new File(office19);
    File root15File = new File(root15);
    File root16File = new File(root16);
    // Every path is checked, so when several exist the last one found in this list wins.
    if(office14x86File.exists()) wordPadExecutable = office14x86;
    if(office15x86File.exists()) wordPadExecutable = office15x86;
    if(office16x86File.exists()) wordPadExecutable = office16x86;
    if(root15x86File.exists()) wordPadExecutable = root15x86;
    if(root16x86File.exists()) wordPadExecutable = root16x86;
    if(root19x86File.exists()) wordPadExecutable = root19x86;
    if(office15File.exists()) wordPadExecutable = office15;
    if(office16File.exists()) wordPadExecutable = office16;
    if(office19File.exists()) wordPadExecutable = office19;
    if(root15File.exists()) wordPadExecutable = root15;
    if(root16File.exists()) wordPadExecutable = root16;

    // With no program found the executable name is empty, start throws an IOException, and that
    // exception is ignored, so nothing opens.
    ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
    try
    {
      pb.start();
    }
    catch (IOException ex) {}
  }

}
